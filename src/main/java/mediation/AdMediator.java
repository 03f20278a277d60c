/*
 * An abstract ad provider base adding the final getNetworks, which returns whatever getProviders
 * returns.
 */
package mediation;

import java.util.ArrayList;

import ads.AdProvider;
import ads.AdProviderBase;

/** The provider list under the name the main activity's ad set-up uses; networks = providers. */
public abstract class AdMediator extends AdProviderBase {
    public final ArrayList<AdProvider> getNetworks() {
        return getProviders();
    }
}

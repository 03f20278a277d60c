/*
 * Forwards only the show event of a full-screen interstitial to onShown; every other full-screen
 * event keeps the base class behavior.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final Function0<Unit> onShown;

    public InterstitialFullScreenCallback(Function0<Unit> onShown) {
        super();
        this.onShown = onShown;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        onShown.invoke();
    }
}

/*
 * Base for providers that pass the app, banner, interstitial and rewarded ad unit string resource
 * ids to AdProvider.
 */
package ads;

import net.garnovan.android.dalbevik.R;

public abstract class AdmobFormat extends AdProvider {

    public AdmobFormat() {
        super(
                R.string.admob_app_id,
                R.string.admob_banner_ad_id,
                R.string.admob_interstitial_ad_id,
                R.string.reward_3_day_ad_unit_id);
    }
}

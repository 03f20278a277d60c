/*
 * Rewarded counterpart of the interstitial load callback: failure gives onResult(false, null),
 * success attaches a RewardedFullScreenCallback around onShown and then gives onResult(true, ad).
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final Function2<Boolean, Object, Unit> onResult;
    public final Function0<Unit> onShown;

    /**
     * onShown is typed as EmptyAction, so the show event of ads loaded through this callback
     * always does nothing.
     */
    public RewardedLoadCallback(Function2 onResult, EmptyAction onShown) {
        super();
        this.onResult = onResult;
        this.onShown = onShown;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        onResult.invoke(false, null);
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        ad.setFullScreenContentCallback(new RewardedFullScreenCallback(onShown));
        onResult.invoke(true, ad);
    }
}

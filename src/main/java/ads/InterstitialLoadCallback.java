/*
 * Turns one interstitial load into a single onResult call: (false, null) on failure, or (true, ad)
 * on success, with the ad first wired to call onShown when it appears.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Function2<Boolean, Object, Unit> onResult;
    public final Function0<Unit> onShown;

    public InterstitialLoadCallback(Function2<? super Boolean, Object, Unit> onResult, Function0<Unit> onShown) {
        super();
        this.onResult = (Function2<Boolean, Object, Unit>) onResult;
        this.onShown = onShown;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        onResult.invoke(false, null);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        // The full-screen callback is attached before onResult runs, so an ad shown straight away
        // from onResult still reports its show event.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(onShown));
        onResult.invoke(true, interstitialAd);
    }
}

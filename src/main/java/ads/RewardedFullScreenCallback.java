/*
 * Forwards only the show event of a rewarded ad to onShown; a failure to show and a dismissal are
 * received but do nothing, so neither reaches any caller through this callback.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    public final Function0<Unit> onShown;

    public RewardedFullScreenCallback(Function0<Unit> onShown) {
        super();
        this.onShown = onShown;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        onShown.invoke();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
    }
}

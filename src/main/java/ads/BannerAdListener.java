/*
 * Listens to one banner load and reveals the banner only if the shouldShow check still passes when
 * the load completes; a failed load reports false through onResult. A successful load never calls
 * onResult, so callers see success only through the views becoming visible.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends AdListener {

    public final Function0<Boolean> shouldShow;
    public final AdView adView;
    public final ViewGroup container;
    public final Function1<Boolean, Unit> onResult;

    public BannerAdListener(Function0<Boolean> shouldShow, AdView adView, ViewGroup container,
                     Function1<? super Boolean, Unit> onResult) {
        super();
        this.shouldShow = shouldShow;
        this.adView = adView;
        this.container = container;
        this.onResult = (Function1<Boolean, Unit>) onResult;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToLoad(p0);
        onResult.invoke(false);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();

        // shouldShow is read when the load finishes, not when the listener was made, so a banner
        // whose slot should no longer show keeps its current visibility.
        if (!shouldShow.invoke()) return;
        adView.setVisibility(View.VISIBLE);
        View container = this.container;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}

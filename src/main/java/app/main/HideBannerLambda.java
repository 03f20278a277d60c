/*
 * One-argument callback that reacts to the premium state each time it runs: for a premium user it
 * hides the banner container, otherwise it runs the ad setup callback, which may start the banner.
 */
package app.main;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.MainActivity;
import net.garnovan.android.dalbevik.databinding.ActivityMainBinding;

import premium.PremiumManager;

public final class HideBannerLambda extends Lambda implements Function1 {
    public final MainActivity activity;
    public final PremiumManager consentManager;
    public final Function0<Unit> onNotShown;

    public HideBannerLambda(PremiumManager premiumManager, MainActivity mainActivity, AdsSetupLambda adsSetupLambda) {
        super(1);
        this.consentManager = premiumManager;
        this.activity = mainActivity;
        this.onNotShown = adsSetupLambda;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Map or null, or this cast throws; its entries are not read.
        Map map = (Map) obj;
        if (this.consentManager.isPremium()) {
            try {
                ActivityMainBinding binding = this.activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.viewGroupAdContainer.setVisibility(View.GONE);
            } catch (Exception exception) {
            }
        } else {
            this.onNotShown.invoke();
        }
        return Unit.INSTANCE;
    }
}

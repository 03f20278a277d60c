/*
 * No-argument callback that sets up ads for the main activity and then re-runs its plugin setup.
 * On its first invocation, which is tracked through a boolean holder, it asks the mediator's first
 * network to initialise. Each invocation with a non-premium user then either shows the banner
 * container again or, the first time, asks the first network to show a banner into it.
 * MainActivity.initPlugins runs last.
 */
package app.main;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdNetwork;
import ads.BannerCallback;
import ads.InitCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import mediation.AdMediator;

import net.garnovan.android.dalbevik.MainActivity;
import net.garnovan.android.dalbevik.databinding.ActivityMainBinding;

import premium.PremiumManager;

public final class AdsSetupLambda extends Lambda implements Function0 {
    /**
     * Shared holder rather than a plain field, so every callback built over the same holder sees
     * the one-time initialisation as done.
     */
    public final Ref.BooleanRef flag;
    public final MainActivity activity;
    public final PremiumManager consentManager;

    public AdsSetupLambda(Ref.BooleanRef booleanRef, MainActivity mainActivity, PremiumManager premiumManager) {
        super(0);
        this.flag = booleanRef;
        this.activity = mainActivity;
        this.consentManager = premiumManager;
    }

    @Override
    public final Object invoke() {
        Ref.BooleanRef flag = this.flag;
        boolean initialized = flag.element;
        MainActivity mainActivity = this.activity;
        // The ad networks are initialised only on the first call.
        if (!initialized) {
            flag.element = true;
            AdMediator mediator = mainActivity.plugins;
            mediator.getClass();
            Ref.ObjectRef currentNetwork = new Ref.ObjectRef<>();
            currentNetwork.element = kotlin.collections.CollectionsKt.firstOrNull(mediator.getNetworks());
            // The callback needs a reference to itself, which cannot be passed while it is being
            // constructed, so this holder is filled with it right after.
            Ref.ObjectRef callbackRef = new Ref.ObjectRef<>();
            InitCallback initCallback = new InitCallback(currentNetwork, mediator, mainActivity, callbackRef);
            callbackRef.element = initCallback;
            AdNetwork network = (AdNetwork) currentNetwork.element;
            // With no networks, firstOrNull gives null and nothing is initialised, yet the flag
            // stays set, so later calls do not retry.
            if (network != null) {
                network.initialize(mainActivity, initCallback);
            }
        }
        AdMediator mediator = mainActivity.plugins;
        ActivityMainBinding binding = mainActivity.binding;
        if (binding == null) {
            // An unassigned binding throws here, so this callback must not run before the activity
            // has set it up.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout bannerContainer = binding.viewGroupAdContainer;
        // Returns true while the user is not premium; the same object is passed on to the banner
        // calls below.
        NotConsentedLambda shouldShowAds = new NotConsentedLambda(this.consentManager);
        mediator.getClass();
        if ((Boolean) shouldShowAds.invoke()) {
            // After the first start, later calls only make the container visible again.
            if (mediator.bannerStarted) {
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // Marked before showBanner is called, so a repeated invocation goes to the
                // visibility branch instead of starting a second banner.
                mediator.bannerStarted = true;
                Ref.ObjectRef currentNetwork = new Ref.ObjectRef<>();
                currentNetwork.element = kotlin.collections.CollectionsKt.firstOrNull(mediator.getNetworks());
                Ref.ObjectRef callbackRef = new Ref.ObjectRef<>();
                BannerCallback bannerCallback = new BannerCallback(currentNetwork, mediator, mainActivity, bannerContainer, shouldShowAds, callbackRef);
                callbackRef.element = bannerCallback;
                AdNetwork network = (AdNetwork) currentNetwork.element;
                if (network != null) {
                    network.showBanner(mainActivity, bannerContainer, shouldShowAds, bannerCallback);
                }
            }
        }
        MainActivity.initPlugins(mainActivity);
        return Unit.INSTANCE;
    }
}

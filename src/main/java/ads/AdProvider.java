/*
 * Base for a concrete ad provider. It holds the provider's four ad-unit string resource ids and
 * implements both AdNetwork and AdFormatProvider, so one object serves the activity's set-up and
 * the rewarded chain. Subclasses supply the load and show calls, and the concrete methods here
 * only route to them. The chain callbacks in this package call loadAd and showBanner on whichever
 * provider is current.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Abstract ad provider — subclass for AdMob (Google).
 */
public abstract class AdProvider implements AdNetwork, AdFormatProvider {

    /** App ID string resource id (e.g. R.string.admob_app_id) */
    public final int appIdRes;

    /** Banner ad unit id string resource id */
    public final int bannerAdIdRes;

    /** Interstitial ad unit id string resource id */
    public final int interstitialAdIdRes;

    /** Rewarded ad unit id string resource id */
    public final int rewardAdIdRes;

    /**
     * -1 in every slot means no resource ids. Subclasses that need ids pass them to the other
     * constructor.
     */
    public AdProvider() {
        // Chains to the four-argument constructor so that the fields are set in one place.
        this(-1, -1, -1, -1);
    }

    /**
     * Argument order is app, banner, interstitial, rewarded.
     */
    public AdProvider(int appIdRes, int bannerAdIdRes, int interstitialAdIdRes, int rewardAdIdRes) {
        this.appIdRes = appIdRes;
        this.bannerAdIdRes = bannerAdIdRes;
        this.interstitialAdIdRes = interstitialAdIdRes;
        this.rewardAdIdRes = rewardAdIdRes;
    }

    /**
     * Must match the names listed in AdProviderBase includeNames and excludeNames, or those lists
     * have no effect on this provider.
     */
    public abstract String getName();

    /**
     * Reports whether the provider is ready through onResult.
     */
    public abstract void loadAd(Activity activity, Function1<? super Boolean, Unit> onResult);

    /** Add banner ad to the given layout. */
    public abstract void addBanner(LinearLayout container);

    /** Show banner ad in the given layout. */
    public abstract void showBanner(Activity activity, ViewGroup container,
                             Function0<Boolean> shouldShow,
                             Function1<? super Boolean, Unit> onResult);

    /** Load an interstitial ad. */
    public abstract void loadInterstitial(Activity activity, Function2<? super Boolean, Object, Unit> onResult);

    /** Show the interstitial ad. */
    public abstract void showInterstitial(Activity activity, Object ad, Function1<? super Boolean, Unit> onResult);

    /** Load a rewarded ad. */
    public abstract void loadRewarded(Activity activity, Function2<? super Boolean, Object, Unit> onResult,
                               Function0<Unit> onShown);

    /** Show the rewarded ad. */
    public abstract void showRewarded(Activity activity, Object ad, Function1<? super AdReward, Unit> onRewarded,
                               Function1<? super Boolean, Unit> onDismissed);

    /** AdNetwork: initialising the SDK is loadAd. */
    @Override
    public void initialize(Activity activity, Function1<? super Boolean, Unit> onResult) {
        // onResult is passed through unchanged, so a chain callback such as InitCallback receives
        // loadAd's result directly.
        loadAd(activity, onResult);
    }

    /** Every provider's addBanner destroys the banners it put in the container. */
    public void destroyBanner(LinearLayout container) {
        addBanner(container);
    }

    /**
     * Loads an interstitial (the unit that loadRewarded loads): a loaded ad goes to onLoaded, a
     * failure to onFailed, which hands over to the next provider.
     */
    public void loadInterstitial(Activity activity, Function0<Unit> onFailed, Function1<Object, Unit> onLoaded) {
        // Adapts loadRewarded's two-argument result: an ad counts as loaded only when the flag is
        // true and the ad is non-null. The onShown callback does nothing, and each lambda returns
        // Unit.INSTANCE as Kotlin function types require.
        loadRewarded(activity, (loaded, ad) -> {
            if (loaded && ad != null) {
                onLoaded.invoke(ad);
            } else {
                onFailed.invoke();
            }
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }
}

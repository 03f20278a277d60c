/*
 * Adapts one ad library to the AdProvider contract by turning its listener callbacks into the
 * Boolean and Any? callbacks the caller supplies. Each load or show first checks that the matching
 * resource id is not -1, and reports false at once if it is. A loaded ad object goes back through
 * onLoaded as Any?. That object must later be passed unchanged to showInterstitial or
 * showRewarded, which cast it back to p_2. Banners are requested with the container hidden, and
 * BannerLoadListener fills it and makes it visible.
 */
package ads

import android.app.Activity
import android.support.v4.media.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import n4.d
import n4.h_2
import n4.k_2
import n4.l_2
import n4.p_2
import n4.v_2
import net.garnovan.android.dalbevik.R

/**
 * The fourth id is passed as -1, the value every method here treats as not configured.
 */
class AdColonyProvider : AdProvider(
    R.string.adcolony_app_id,
    R.string.adcolony_zone_id,
    R.string.adcolony_interstitial_zone_id,
    -1
) {
    override fun getName() = "adcolony"

    override fun loadAd(activity: Activity, onResult: (Boolean) -> Unit) {
        // onResult receives the Boolean that d.c returns for the activity and the app id string,
        // or false when appIdRes is -1.
        onResult(
            appIdRes.takeIf { it != -1 }?.let {
                d.c(activity, null, activity.getString(it))
            } ?: false
        )
    }

    override fun showBanner(
        activity: Activity,
        adContainer: ViewGroup?,
        canShowAds: () -> Boolean,
        onResult: (Boolean) -> Unit
    ) {
        val bannerId = bannerAdIdRes
        if (bannerId != -1) {
            // The container is hidden before the request and becomes visible again only in
            // BannerLoadListener.e, after the new view replaces the old children.
            adContainer?.visibility = View.GONE
            d.g(activity.getString(bannerId), BannerLoadListener(canShowAds, adContainer, onResult), h_2.d, null)
        } else {
            onResult(false)
        }
    }

    override fun loadRewarded(activity: Activity, onLoaded: (Boolean, Any?) -> Unit, onShown: () -> Unit) {
        val interstitialId = interstitialAdIdRes
        if (interstitialId != -1) {
            d.h(activity.getString(interstitialId), InterstitialListener(onLoaded, onShown), null)
        } else {
            onLoaded(false, null)
        }
    }

    override fun loadInterstitial(activity: Activity, onLoaded: (Boolean, Any?) -> Unit) {
        val rewardId = rewardAdIdRes
        if (rewardId != -1) {
            d.h(activity.getString(rewardId), InterstitialLoadListener(onLoaded), null)
        } else {
            onLoaded(false, null)
        }
    }

    override fun addBanner(bannerContainer: LinearLayout?) {
        // Only direct children that are k_2 have b() called on them; other children, and a null
        // container, are left untouched.
        bannerContainer?.let { container ->
            for (i in 0 until container.childCount) {
                container.getChildAt(i)?.let { child ->
                    if (child is k_2) {
                        child.b()
                    }
                }
            }
        }
    }

    override fun showInterstitial(activity: Activity, obj: Any?, onResult: (Boolean) -> Unit) {
        // A null obj, or one that is not a p_2, makes the cast throw, and that exception is caught
        // and reported as false, as is any exception from c().
        try {
            (obj as p_2).c()
            onResult(true)
        } catch (e: Exception) {
            onResult(false)
        }
    }

    override fun showRewarded(activity: Activity, obj: Any?, onRewarded: (AdReward) -> Unit, onResult: (Boolean) -> Unit) {
        try {
            // The listener is registered before c() is called on the ad, and onResult(true) only
            // means that neither call threw, not that a reward was earned.
            d.j(RewardListener(onRewarded))
            (obj as p_2).c()
            onResult(true)
        } catch (e: Exception) {
            onResult(false)
        }
    }

    // Listener for interstitial loading.
    class InterstitialLoadListener(private val onLoaded: (Boolean, Any?) -> Unit) : a_2() {
        /**
         * Set on the first failure so that later calls to r do not report false a second time; q
         * neither checks nor sets it.
         */
        private var failReported = false

        override fun q(adColonyInterstitial: p_2) {
            onLoaded(true, adColonyInterstitial)
        }

        override fun p(adColonyInterstitial: p_2?) {}

        override fun r(adColonyAdFailure: v_2?) {
            if (!failReported) {
                failReported = true
                onLoaded(false, null)
            }
        }
    }

    // Listener for rewarded ad loading.
    class InterstitialListener(
        private val onLoaded: (Boolean, Any?) -> Unit,
        private val onShown: () -> Unit
    ) : a_2() {
        private var failReported = false

        /**
         * onShown fires on every call to p, independently of the load result.
         */
        override fun p(adColonyInterstitial: p_2?) {
            onShown()
        }

        override fun q(adColonyInterstitial: p_2) {
            onLoaded(true, adColonyInterstitial)
        }

        override fun r(adColonyAdFailure: v_2?) {
            if (!failReported) {
                failReported = true
                onLoaded(false, null)
            }
        }
    }

    // Listener for banner loading.
    class BannerLoadListener(
        private val canShowAds: () -> Boolean,
        private val adContainer: ViewGroup?,
        private val onResult: (Boolean) -> Unit
    ) : l_2() {
        private var failReported = false

        override fun f() {
            if (!failReported) {
                failReported = true
                onResult(false)
            }
        }

        override fun e(ad: k_2?) {
            // The new ad view replaces whatever the container held, and it is shown only if
            // canShowAds() is still true when the callback arrives.
            if (canShowAds()) {
                adContainer?.removeAllViews()
                adContainer?.addView(ad)
                adContainer?.visibility = View.VISIBLE
                onResult(true)
            }
        }
    }
}

/*
 * Adapts the Vungle SDK to the AdProvider contract. loadAd starts Vungle.init and reports its
 * outcome through VungleInitListener. Interstitial and rewarded loads both go through
 * loadVungleAd, which needs the SDK to be initialized and returns the placement id string as the
 * ad object. playVungleAd later receives that string back, checks Vungle.canPlayAd and plays it. A
 * banner uses one m_2 config that is shared by the load request and VungleBannerLoadListener, and
 * that listener inserts the view once the load succeeds.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vungle.warren.AdConfig
import com.vungle.warren.Vungle
import com.vungle.warren.b2_2
import com.vungle.warren.error.a_2
import com.vungle.warren.m_2
import com.vungle.warren.n0_2
import com.vungle.warren.n_2
import com.vungle.warren.x_2
import com.vungle.warren.z_2
import net.garnovan.android.dalbevik.R

class VungleProvider : AdProvider(
    R.string.ad_vungle_app_id,
    R.string.ad_vungle_banner_id,
    R.string.ad_vungle_interstitial_id,
    -1
) {
    override fun getName() = "vungle"

    override fun loadAd(activity: Activity, onResult: (Boolean) -> Unit) {
        appIdRes.takeIf { it != -1 }?.let {
            Vungle.init(activity.getString(it), activity.applicationContext, VungleInitListener(onResult))
        } ?: kotlin.run {
            onResult(false)
        }
    }

    override fun showBanner(
        activity: Activity,
        adContainer: ViewGroup?,
        canShowAds: () -> Boolean,
        onResult: (Boolean) -> Unit
    ) {
        // The container is cleared and hidden first, so if the load fails or canShowAds() is false
        // it stays empty and gone.
        adContainer?.removeAllViews()

        adContainer?.visibility = View.GONE

        val id = bannerAdIdRes
        if (id != -1) {
            val placementId = activity.getString(id)
            // The same m_2 instance, set to BANNER size, goes to the request and to the listener,
            // which passes it back to n_2.a and n_2.b when the load finishes.
            m_2().apply { c(AdConfig.AdSize.BANNER) }
                .run {
                    n_2.c(placementId, null, this, VungleBannerLoadListener(placementId, this, onResult, canShowAds, adContainer))
                }
        } else {
            onResult(false)
        }
    }

    override fun addBanner(bannerContainer: LinearLayout?) {
        bannerContainer?.let {
            val childCount = it.childCount
            (0 until childCount).forEach { index ->
                val child = it.getChildAt(index)
                // Only direct children that are b2_2 are changed; other children, and a null
                // container, are left as they are.
                if (child is b2_2) {
                    child.a(true)
                    child.e = true
                    child.i = null
                }
            }
        }
    }

    override fun loadRewarded(activity: Activity, onLoaded: (Boolean, Any?) -> Unit, onShown: () -> Unit) {
        loadVungleAd(activity, interstitialAdIdRes, onLoaded)
    }

    override fun loadInterstitial(activity: Activity, onLoaded: (Boolean, Any?) -> Unit) {
        loadVungleAd(activity, rewardAdIdRes, onLoaded)
    }

    override fun showInterstitial(activity: Activity, obj: Any?, onResult: (Boolean) -> Unit) {
        // Interstitials pass a no-op reward callback, so any reward event during playback is
        // dropped.
        playVungleAd(obj, {}, onResult)
    }

    override fun showRewarded(activity: Activity, obj: Any?, onRewarded: (AdReward) -> Unit, onResult: (Boolean) -> Unit) {
        playVungleAd(obj, onRewarded, onResult)
    }

    private fun loadVungleAd(activity: Activity, idRes: Int, onLoaded: (Boolean, Any?) -> Unit) {
        // Worked cases: an id of -1, an uninitialized SDK or onError each give onLoaded(false,
        // null), and a successful load gives onLoaded(true, placementId).
        idRes.takeIf { id -> id != -1 }?.let { id ->
            val placementId = activity.getString(id)
            if (Vungle.isInitialized()) {
                Vungle.loadAd(placementId, object : z_2 {
                    override fun onAdLoad(placementReferenceId: String) {
                        // The placement id read from resources is returned, not the
                        // placementReferenceId from the callback, and playVungleAd expects exactly
                        // this String.
                        onLoaded(true, placementId)
                    }

                    override fun onError(placementReferenceId: String, exception: a_2) {
                        onLoaded(false, null)
                    }
                })
            } else onLoaded(false, null)
        } ?: onLoaded(false, null)
    }

    private fun playVungleAd(obj: Any?, onRewarded: (AdReward) -> Unit, onResult: (Boolean) -> Unit) {
        (obj is String && Vungle.canPlayAd(obj)).let { canPlay ->
            onResult(canPlay)
            // onResult already received canPlay before this point, so callers learn true before
            // playback starts. A null or non-String obj yields false without calling canPlayAd,
            // because && short-circuits.
            if (canPlay) {
                Vungle.playAd((obj as String), null, object : VungleAdListenerAdapter() {
                    override fun onAdRewarded(placementId: String?) {
                        // Each onAdRewarded event calls onRewarded once with a fixed reward of 1.
                        onRewarded(AdReward("vungle_rewarded", 1))
                    }
                })
            }
        }
    }

    class VungleInitListener(
        private val onResult: (Boolean) -> Unit
    ) : x_2 {
        override fun onSuccess() {
            onResult(true)
        }

        /**
         * onResult is called only from onSuccess and a, and the message passed to b is ignored.
         */
        override fun a(exception: a_2?) {
            onResult(false)
        }

        override fun b(message: String?) {
        }
    }

    class VungleBannerLoadListener(
        private val placementId: String,
        private val adConfig: m_2,
        private val onResult: (Boolean) -> Unit,
        private val canShowAds: () -> Boolean,
        private val adContainer: ViewGroup?
    ) : z_2 {
        override fun onAdLoad(placementReferenceId: String?) {
            // onResult(true) is sent whenever n_2.a returns true, even when canShowAds() is false
            // and no view is added.
            if (n_2.a(placementId, null, adConfig.a())) {
                onResult(true)
                if (canShowAds()) {
                    val ad = n_2.b(placementId, null, adConfig, VungleNoOpBannerListener())
                    adContainer?.removeAllViews()
                    adContainer?.addView(ad)
                    adContainer?.visibility = View.VISIBLE
                }
            } else {
                onResult(false)
            }
        }

        override fun onError(placementId: String?, exception: a_2?) {
            onResult(false)
        }

        /**
         * Inherits every no-op callback, so events from the displayed banner are ignored.
         */
        class VungleNoOpBannerListener : VungleAdListenerAdapter()
    }

    /**
     * Every callback is a final no-op except onAdRewarded, so subclasses can react only to
     * rewards. Both onAdEnd overloads are covered.
     */
    abstract class VungleAdListenerAdapter : n0_2 {
        final override fun onAdViewed(id: String?) {
        }

        final override fun onAdEnd(placementId: String?, completed: Boolean, isCTAClicked: Boolean) {
        }

        final override fun creativeId(creativeId: String?) {
        }

        final override fun onAdClick(placementId: String?) {
        }

        final override fun onAdLeftApplication(id: String?) {
        }

        override fun onAdRewarded(id: String?) {
        }

        final override fun onAdStart(id: String?) {
        }

        final override fun onAdEnd(id: String?) {
        }

        final override fun onError(id: String?, cause: a_2?) {
        }
    }
}

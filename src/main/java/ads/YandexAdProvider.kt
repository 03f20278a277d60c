/*
 * Shows Yandex banners and full-screen ads, passing its four ad ids to the base class as string
 * resources. Banners are sized from the container or screen width and attached only once a load
 * succeeds and the caller still allows ads. Full-screen ads are fetched through loaders kept in
 * fields and created on first use, and each loaded ad goes back through onLoaded as Any? to be
 * cast when shown. The two open adapter classes supply empty event handlers, so a show call
 * overrides only what it needs.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import net.garnovan.android.dalbevik.R

class YandexAdProvider : AdProvider(
	R.string.ad_yandex_app_id,
	R.string.ad_yandex_banner_id,
	R.string.ad_yandex_interstitial_id,
	R.string.ad_yandex_rewarded_id
) {

	/**
	 * Each loader is created once and reused; its load listener is attached only at creation, so
	 * results go to the onLoaded passed on that first call.
	 */
	var rewardedAdLoader: RewardedAdLoader? = null
	var interstitialAdLoader: InterstitialAdLoader? = null

	override fun getName(): String
		= "yandex"


	override fun loadAd(activity: Activity, onResult: (Boolean) -> Unit) {
		// Initialises the SDK with the application context, and the completion is routed through a
		// RewardListener wrapping onResult.
		MobileAds.initialize(activity.applicationContext, RewardListener(onResult))
	}

	override fun showBanner(activity: Activity, container: ViewGroup?, canShowAds: () -> Boolean, onResult: (Boolean) -> Unit) {
		// The container stays hidden unless onAdLoaded below makes it visible.
		container?.visibility = View.GONE
		bannerAdIdRes.takeIf { it != -1 }?.let { adMobBannerKey ->
			val adUnitId = activity.getString(adMobBannerKey)
			val mAdView = BannerAdView(activity).apply {
				setAdUnitId(adUnitId)
			}
			// Falls back to a 300 dp wide banner when the width cannot be measured.
			var adWidth = 300
			try {
				val metrics = activity.resources.displayMetrics
				// A container not yet laid out reports width 0, so the screen width is used
				// instead, e.g. 0 on a 1080 px screen at density 3 gives 360 dp.
				var containerWidth = container?.width
				if(containerWidth == null || containerWidth <= 0) containerWidth = metrics.widthPixels
				adWidth = (containerWidth / metrics.density).toInt()
			} catch (e: Exception) {
			}

			mAdView.setAdSize(BannerAdSize.stickySize(activity, adWidth))
			mAdView.setBannerAdEventListener(object : BannerAdEventListener {
				override fun onAdLoaded() {
					// If canShowAds() is false when the load completes, the banner is dropped and
					// onResult is not called for this load; otherwise the new view replaces
					// whatever the container held.
					if (canShowAds()) {
						onResult(true)
						container?.removeAllViews()
						container?.addView(mAdView)
						container?.visibility = View.VISIBLE
					}
				}

				override fun onAdFailedToLoad(p0: AdRequestError) {
					onResult(false)
				}

				override fun onAdClicked() {
				}

				override fun onLeftApplication() {
				}

				override fun onReturnedToApplication() {
				}

				override fun onImpression(p0: ImpressionData?) {
				}

			})
			val adRequest = AdRequest.Builder().build()
			mAdView.loadAd(adRequest)
		} ?: onResult(false)
	}

	override fun addBanner(layout: LinearLayout) {
	}

	override fun loadRewarded(activity: Activity, onLoaded: (Boolean, Any?) -> Unit, onShown: () -> Unit) {
		interstitialAdIdRes.takeIf { it != -1 }?.let { adMobRewardKey ->
			val adUnitId = activity.getString(adMobRewardKey)
			if (interstitialAdLoader == null) {
				interstitialAdLoader = InterstitialAdLoader(activity).apply {
					// Setting an ad load listener.
					setAdLoadListener(object : InterstitialAdLoadListener {
						override fun onAdLoaded(interstitialAd: InterstitialAd) {
							// The ad is loaded and ready to be shown.
							onLoaded(true, interstitialAd)
						}
						override fun onAdFailedToLoad(adRequestError: com.yandex.mobile.ads.common.AdRequestError) {
							// Ad failed to load with AdRequestError.
							onLoaded(false, null)

						}
					})
				}
			}
// Creating an ad request.
			val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
			// Each call sends a fresh request for the current unit id through the shared loader.
			interstitialAdLoader?.loadAd(adRequestConfiguration)

		} ?: onLoaded(false, null)
	}

	override fun loadInterstitial(activity: Activity, onLoaded: (Boolean, Any?) -> Unit) {
		rewardAdIdRes.takeIf { it != -1 }?.let { adMobRewardKey ->
			val adUnitId = activity.getString(adMobRewardKey)
			if (rewardedAdLoader == null) {
				rewardedAdLoader = RewardedAdLoader(activity).apply {
					setAdLoadListener(object : RewardedAdLoadListener {
						override fun onAdLoaded(rewardedAd: RewardedAd) {
							onLoaded(true, rewardedAd)
						}
						override fun onAdFailedToLoad(adRequestError: AdRequestError) {
							onLoaded(false, null)
						}
					})
				}
			}
			// Only this request sets an age, passed as a string.
			val requestConfiguration = AdRequestConfiguration.Builder(adUnitId).setAge("18").build()
			rewardedAdLoader?.loadAd(requestConfiguration)
		} ?: onLoaded(false, null)
	}


	override fun showInterstitial(activity: Activity, adsObject: Any?, onResult: (Boolean) -> Unit) {
		try {
			(adsObject as InterstitialAd).apply {
				// The attached listener ignores every event, so nothing after show is reported;
				// onResult(true) means only that show did not throw, and a null or wrongly typed
				// adsObject reports false.
				setAdEventListener(object : YandexInterstitialEventAdapter() {
				})
			}.show(activity)
			onResult(true)
		} catch (ex: Exception) {
			onResult(false)
		}
	}

	override fun showRewarded(activity: Activity, adsObject: Any?, onRewarded: (AdReward) -> Unit, onResult: (Boolean) -> Unit) {
		try {
			(adsObject as RewardedAd).apply {
				setAdEventListener(object : YandexRewardedEventAdapter() {
					override fun onRewarded(reward: Reward) {
						// Only the reward amount is carried over, with the first AdReward argument
						// left empty.
						onRewarded(AdReward("", reward.amount))
					}
				})
			}.show(activity)
			onResult(true)
		} catch (ex: Exception) {
			onResult(false)
		}
	}


	/**
	 * Implements every rewarded-ad callback as a no-op so showRewarded can extend it and override
	 * onRewarded alone.
	 */
	open class YandexRewardedEventAdapter : RewardedAdEventListener {
		override fun onAdShown() {
			// Called when the ad is shown on the screen.
		}

		override fun onAdFailedToShow(adError: AdError) {
			// Called when the ad failed to show.
		}

		override fun onAdDismissed() {
			// Called when the ad is dismissed.
		}

		override fun onAdClicked() {
			// Called when a click is recorded for the ad.
		}

		override fun onAdImpression(impressionData: ImpressionData?) {
			// Called when an impression is recorded for the ad.
		}

		override fun onRewarded(reward: Reward) {
			// Called when the user can be rewarded.
		}
	}


	/**
	 * The same no-op base for interstitial events, which showInterstitial uses through an empty
	 * subclass.
	 */
	open class YandexInterstitialEventAdapter : InterstitialAdEventListener {
		override fun onAdShown() {
			// Called when ad is shown.
		}

		override fun onAdFailedToShow(error: AdError) {
			// Called when an InterstitialAd failed to show.
		}

		override fun onAdDismissed() {
			// Called when ad is dismissed.
		}

		override fun onAdClicked() {
			// Called when an InterstitialAd is clicked.
		}

		override fun onAdImpression(p0: ImpressionData?) {}
	}


}

/*
 * Shows AdMob banners and full-screen ads, with banners and both loads gated behind a consent
 * check. requestConsent asks the User Messaging Platform for the consent status, then either
 * answers from canRequestAds or shows a consent form whose listener reports the outcome. Ad unit
 * ids come from inherited string resources, where -1 means none is configured and the caller gets
 * false. Loaded ads go back as Any? and are cast to the expected type when shown.
 */
package ads

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class AdMobAdProvider : AdmobFormat() {

	companion object {
		const val defaultValue = 0
	}

	@JvmField var consentForm: ConsentForm? = null
	@JvmField var consentInformation: ConsentInformation? = null
	/**
	 * When true, requestConsent answers true at once without asking the platform again.
	 */
	@JvmField var consentObtained = false

	override fun getName(): String
		= "admob"

	/**
	 * Reports true from the initialisation callback whatever status that callback carries; the
	 * mediation options are set before initialisation starts.
	 */
	override fun loadAd(activity: Activity, onResult: (Boolean) -> Unit) {
		AdColonyMediationAdapter.getAppOptions().apply {
			e("GDPR", true)
			d("GDPR")
			e("CCPA", true)
			d("CCPA")
		}
		MobileAds.initialize(activity) { onResult(true) }
	}

	fun requestConsent(activity: Activity, onResult: (Boolean) -> Unit) {
		if (consentObtained) {
			onResult(true)
			return
		}
		// The debug settings are built but not attached to the request.
		ConsentDebugSettings.Builder(activity).apply {
			setDebugGeography(1)
			addTestDeviceHashedId("C014AA5D3B683892B705B632B195F9A9")
		}.build()
		val params = ConsentRequestParameters.Builder().apply {
			setTagForUnderAgeOfConsent(false)
		}.build()
		consentInformation = UserMessagingPlatform.getConsentInformation(activity)
		// The second lambda is the failure callback, so any error while updating consent info
		// yields false.
		consentInformation?.requestConsentInfoUpdate(activity, params, {
			// When consent is required and a form is available, the form decides (ConsentUpdateListener).
			if (consentInformation?.isConsentFormAvailable == true &&
				consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
				// Only when consent is required and a form exists is the form loaded; the answer
				// then comes from ConsentUpdateListener after the user responds, so this lambda
				// returns without calling onResult.
				UserMessagingPlatform.loadConsentForm(activity, { form ->
					consentForm = form
					form.show(activity, ConsentUpdateListener(activity, onResult, this))
				}, RewardListener(onResult))
				return@requestConsentInfoUpdate
			}
			// In every other case the answer is whether ads may be requested, and a true value is
			// cached for later calls.
			consentObtained = consentInformation?.canRequestAds() == true
			onResult(consentObtained)
		}) {
			onResult(false)
		}
	}

	override fun showBanner(activity: Activity, container: ViewGroup?, canShowAds: () -> Boolean, onResult: (Boolean) -> Unit) {
		// A false consent answer or a missing banner unit reports false without building a view.
		requestConsent(activity) { consentInfoOk ->
			if(consentInfoOk) {
				bannerAdIdRes.takeIf { it != -1 }?.let { adMobBannerKey ->
					val bannerAdView = AdView(activity).apply {
						adUnitId = activity.getString(adMobBannerKey)
					}
					// With a null container the banner is still built and loaded but never
					// attached.
					container?.removeAllViews()
					container?.addView(bannerAdView)
					val adSize: AdSize = try {
                        val display = activity.windowManager.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)

                        val widthPixels = outMetrics.widthPixels.toFloat()
                        val density = outMetrics.density

                        // Converts screen width to dp for the adaptive size, e.g. 1080 px at
                        // density 2.75 gives 392 dp; any exception while measuring falls back to
                        // the fixed standard banner.
                        val adWidth = (widthPixels / density).toInt()
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    } catch (e: Exception) {
                    	AdSize.BANNER
                    }

					bannerAdView.adSize = adSize
					// Both views stay hidden here; showing them and reporting the result is left
					// to BannerAdListener.
					bannerAdView.visibility = View.GONE
					container?.visibility = View.GONE

					bannerAdView.adListener = BannerAdListener(canShowAds, bannerAdView, container, onResult)
					val adRequest = AdRequest.Builder().build()
					bannerAdView.loadAd(adRequest)
				} ?: onResult(false)
			} else {
				onResult(false)
			}
		}
	}

	override fun addBanner(layout: LinearLayout) {
	}

	override fun loadInterstitial(activity: Activity, onLoaded: (Boolean, Any?) -> Unit) {
		requestConsent(activity) { consentOk ->
			if(!consentOk) {
				onLoaded(false, null)
				return@requestConsent
			}
			AdRequest.Builder().build().let { adRequest ->
				rewardAdIdRes.takeIf { it != -1 }?.let { adMobRewardKey ->
					val adId = activity.getString(adMobRewardKey)
					RewardedAd.load(activity, adId, adRequest, RewardedLoadCallback(onLoaded, EmptyAction.instance))
				} ?: onLoaded(false, null)
			}
		}
	}

	override fun loadRewarded(activity: Activity, onLoaded: (Boolean, Any?) -> Unit, onShown: () -> Unit) {
		requestConsent(activity) { consentOk ->
			if(!consentOk) {
				onLoaded(false, null)
				return@requestConsent
			}
			AdRequest.Builder().build().let { adRequest ->
				interstitialAdIdRes.takeIf { it != -1 }?.let { adMobKey ->
					val adId = activity.getString(adMobKey)
					InterstitialAd.load(activity, adId, adRequest, InterstitialLoadCallback(onLoaded, onShown))
				} ?: onLoaded(false, null)
			}
		}
	}

	override fun showInterstitial(activity: Activity, adsObject: Any?, onResult: (Boolean) -> Unit) {
		// onResult(true) means only that show did not throw; a null or wrongly typed adsObject
		// fails the cast and reports false.
		try {
			(adsObject as InterstitialAd).show(activity)
			onResult(true)
		} catch (ex: Exception) {
			onResult(false)
		}
	}

	override fun showRewarded(activity: Activity, adsObject: Any?, onRewarded: (AdReward) -> Unit, onResult: (Boolean) -> Unit) {
		try {
			(adsObject as RewardedAd).show(activity, RewardListener(onRewarded))
			onResult(true)
		} catch (ex: Exception) {
			onResult(false)
		}
	}

}

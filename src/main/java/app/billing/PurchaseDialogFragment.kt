/*
 * Shows a purchase dialog that offers up to three ways to unlock: a store link to a paid app, a
 * rewarded video and a list of in-app products. onCreateView binds the layout by hand, reads the
 * title, flags and a string-array of product ids from the arguments, then starts a background
 * QueryTask that adds one row per ProductDetails to skuGroup and begins loading the rewarded ad.
 * Tapping a row calls launchBillingFlow2, which builds BillingFlowParams for that one product,
 * checks what the client supports, fills the buy-intent Bundle, waits up to 5000 ms for the reply
 * and starts ProxyBillingActivity with the returned PendingIntent; any other outcome ends in a
 * toast. rewardState is shared by loadRewardedVideo and showAd: the ad callback fills it and
 * showAd clears it after one use.
 */
package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.s_2
import androidx.lifecycle.t_2

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.f0_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.h0_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import app.base.BaseActivity

import ads.AdProvider
import ads.AdProviderBase
import ads.AdReward
import ads.NoAdFallback
import ads.ProviderCallback

import ij.PurchaseDialogBinding

import mj.BillingRepository
import mj.QueryTask

import net.garnovan.android.dalbevik.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.jvm.internal.Ref

class PurchaseDialogFragment : PurchaseFragment() {

    /**
     * Read from "Key.HasRewardedAd" in onCreateView, defaulting to false. The reward row is only
     * shown when this is true and billingHelper is non-null at that moment.
     */
    private var hasRewardedAd = false
    /**
     * State passed back by the ad load callback. The outer watch-video listener checks it for null
     * to decide between loading an ad first and showing at once. showAd resets it to null after
     * every show call.
     */
    @JvmField var rewardState: Any? = null
    /**
     * Assigned directly or through onRewarded, which reads and writes this same field.
     */
    @JvmField var onResult: (reward: AdReward) -> Unit = {}
    /**
     * Invoked from onDismiss after the super call, on every dismissal. onDismissed reads and
     * writes this same field.
     */
    var onDismissCallback: () -> Unit = {}

    /**
     * Must be assigned before onCreateView runs, because the reward row is wired only when it is
     * non-null then. If it is null inside loadRewardedVideo, the button stays disabled and shows
     * the loading text.
     */
    @JvmField var billingHelper: AdProviderBase? = null
    /**
     * Holds the result object created for the product query and handed to QueryTask, not anything
     * about video. It is kept so onDestroyView can call k(true) on it. It stays null when skuList
     * is empty.
     */
    private var videoLoadedResult: s_2<Boolean>? = null
    private var _binding: PurchaseDialogBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding. The ad load
     * callback guards its own reads with a try/catch.
     */
    private val binding get() = _binding!!
    /**
     * Created from requireContext() in onCreateView and used to inflate one item_purchase_sku row
     * per product. Being lateinit, it throws if used before that.
     */
    private lateinit var inflater: LayoutInflater


    /**
     * Taken from "Key.Title", or the empty string when absent, and used as the toolbar title.
     */
    private lateinit var title: String
    /**
     * Product ids loaded from the string-array resource in "Key.SkuArrayResId". The default of -1
     * gives an empty list, and an empty list hides the whole product section.
     */
    private lateinit var skuList: List<String>
    /**
     * The same LinearLayout as binding.skuGroup. Product rows are appended to it, and the
     * billingStatusReady observer walks its children to toggle their buy buttons.
     */
    lateinit var skuGroup: LinearLayout

    /**
     * Switches the watch button to a disabled loading state, then loads through the first provider
     * of billingHelper. adLoaded restores the button: on success it shows the watch label and runs
     * onLoaded; on failure it shows the retry label, re-enables the button and leaves the current
     * click listener in place.
     */
    fun loadRewardedVideo(onLoaded: () -> Unit) {
        binding.progressBarRewardLoading.visibility = View.VISIBLE
        binding.buttonWatchVideo.isEnabled = false
        binding.buttonWatchVideo.text = getString(R.string.loading)
        billingHelper?.let {
            val activity = requireActivity()
            // rewardState is stored before any view is touched. If the view has been destroyed and
            // a binding read throws, the state is still kept and the exception is only logged.
            val adLoaded: (Boolean, state: Any?) -> Unit = fun(loaded: Boolean, state: Any?) {
                try {
                    rewardState = state
                    binding.progressBarRewardLoading.visibility = View.GONE
                    binding.buttonWatchVideo.isEnabled = true
                    if (loaded) {
                        binding.buttonWatchVideo.text = getString(R.string.reward_watch_video)
                        // Runs only after a successful load. onCreateView uses it to replace the
                        // click listener, so later taps show the ad without loading again.
                        onLoaded.invoke()
                    } else {
                        binding.buttonWatchVideo.text = getString(R.string.retry)
                    }
                } catch (e: Exception) {
                    Log.d("Purchase", "Exception when calling loadRewardedVideoAd.onLoaded()")
                }
            }
            // Load with the first provider; the callback keeps references to the provider and to itself
            val providerRef = Ref.ObjectRef<AdProvider?>()
            providerRef.element = it.providers.firstOrNull()
            val callbackRef = Ref.ObjectRef<ProviderCallback>()
            val callback = ProviderCallback(providerRef, it, activity, callbackRef, adLoaded)
            callbackRef.element = callback
            val adProvider = providerRef.element
            // With an empty providers list, firstOrNull gives null. No load call is made; instead
            // NoAdFallback wraps adLoaded and is invoked at once.
            if (adProvider != null) {
                adProvider.loadInterstitial(activity, callback)
            } else {
                NoAdFallback(adLoaded).invoke()
            }
        }
    }

    /**
     * Blocks the calling thread for up to 5000 ms while waiting for the buy-intent reply.
     * Outcomes: not connected maps to code -2; a result whose a is 0 returns quietly; every other
     * code is turned into a message by getErrorMessage and toasted.
     */
    fun launchBillingFlow2(productDetails: ProductDetails) {
        BillingRepository.let { dataSource ->
            val activity = requireActivity()
            // Cancels the toast held in toast before making a new one, so quick repeated failures
            // replace each other instead of queueing up.
            val onLaunchFailed = fun(message: String) {
                toast?.cancel()
                toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
                toast?.show()
            }
            val responseCode: Int
            // When the repository is not connected, nothing is built and the code -2 goes straight
            // to the error toast.
            if (dataSource.isConnected) {
                // Build the flow parameters for the single product
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
                // paramsBuilder.b is taken from productDetails.a().b only when a() is non-null.
                // Otherwise b keeps its initial value, and the second zzm.zzc call, whose message
                // names offerToken, receives that value.
                paramsBuilder.a = productDetails
                if (productDetails.a() != null) {
                    paramsBuilder.b = productDetails.a().b
                }
                zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
                // The list always holds exactly this one product. The type and package loops below
                // therefore compare it only with itself; for example, with size 1 the i != 0
                // branch never runs.
                val paramsList = ArrayList(listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder)))
                val hasProducts = !paramsList.isEmpty()
                if (!hasProducts) {
                    throw IllegalArgumentException("Details of the products must be provided.")
                }
                val firstParams = paramsList[0]
                for (i in 0 until paramsList.size) {
                    val params = paramsList[i]
                    if (params == null) {
                        throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                    }
                    if (i != 0) {
                        val details = params.a
                        if (details.d != firstParams.a.d && details.d != "play_pass_subs") {
                            throw IllegalArgumentException("All products should have same ProductType.")
                        }
                    }
                }
                // optString returns "" when the key is absent, so a product without packageName
                // compares as the empty string.
                val packageName = firstParams.a.b.optString("packageName")
                for (params in paramsList) {
                    if (firstParams.a.d != "play_pass_subs" && params.a.d != "play_pass_subs"
                        && packageName != params.a.b.optString("packageName")
                    ) {
                        throw IllegalArgumentException("All products must have the same package name.")
                    }
                }
                val flowParams = BillingFlowParams()
                flowParams.a = hasProducts && !paramsList[0].a.b.optString("packageName").isEmpty()
                flowParams.b = null
                flowParams.c = null
                val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                val hasExternalTransactionId = !TextUtils.isEmpty(null)
                if (hasOldPurchase && hasExternalTransactionId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                // Every update field is null or 0 here, so the bundle step below writes neither
                // prorationMode nor oldSkuPurchaseToken nor originalExternalTransactionId.
                val updateParams = BillingFlowParams.SubscriptionUpdateParams()
                updateParams.a = null
                updateParams.c = 0
                updateParams.d = 0
                updateParams.b = null
                flowParams.d = updateParams
                flowParams.f = ArrayList()
                flowParams.g = false
                flowParams.e = zzu.zzj(paramsList)

                // Launch the billing flow
                val client = dataSource.billingClient
                // When b() returns false, the launch ends at once with s_2.l and reason 2.
                val ready = client.b()
                val handler = client.c
                val billingResult: BillingResult = run launch@{
                    val failure: BillingResult
                    val reason: Int
                    if (!ready) {
                        failure = com.android.billingclient.api.s_2.l
                        reason = 2
                    } else {
                        // flowParams.f was just set to an empty list, so skuDetails is null and
                        // sku and type come from the first product's c and d fields.
                        val skuDetailsList = ArrayList<SkuDetails>()
                        skuDetailsList.addAll(flowParams.f)
                        val productDetailsParams: List<*> = flowParams.e
                        val skuDetails = zzz.zza(skuDetailsList, null) as SkuDetails?
                        val firstProductParams =
                            zzz.zza(productDetailsParams, null) as BillingFlowParams.ProductDetailsParams?
                        val sku: String
                        val type: String
                        if (skuDetails != null) {
                            sku = skuDetails.c()
                            type = skuDetails.b.optString("type")
                        } else {
                            val details = firstProductParams!!.a
                            sku = details.c
                            type = details.d
                        }
                        // When type is "subs" and client.i is false, the launch stops with reason
                        // 9 before any bundle is built.
                        if (type == "subs" && !client.i) {
                            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                            failure = com.android.billingclient.api.s_2.n
                            reason = 9
                        } else {
                            val subscriptionUpdate = flowParams.d
                            // True if any account, profile, update or personalization value is
                            // set, or if a is true. With the values set above, only a can make it
                            // true.
                            val hasExtraParams = !(flowParams.b == null && flowParams.c == null
                                    && subscriptionUpdate.b == null && subscriptionUpdate.c == 0
                                    && subscriptionUpdate.d == 0 && !flowParams.a && !flowParams.g)
                            if (hasExtraParams && !client.k) {
                                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
                                failure = com.android.billingclient.api.s_2.h
                                reason = 18
                            } else if (skuDetailsList.size > 1 && !client.p) {
                                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
                                failure = com.android.billingclient.api.s_2.p
                                reason = 19
                            } else if (productDetailsParams.isEmpty() || client.q) {
                                // The bundle path is taken only when client.k is true. Otherwise
                                // h0_2 is built from sku, type and 0, and no bundle is used.
                                val callable: Callable<*>? = if (client.k) {
                                    val enablePendingPurchases = client.l
                                    val enableAlternativeBilling = client.t
                                    val bundle = Bundle()
                                    bundle.putString("playBillingLibraryVersion", client.b)
                                    val replaceParams = flowParams.d
                                    val replacementMode = replaceParams.d
                                    // A non-zero replacement mode wins over the proration mode,
                                    // and both are written under the "prorationMode" key. With d =
                                    // 0 and c = 0, as set above, no key is written.
                                    if (replacementMode != 0) {
                                        bundle.putInt("prorationMode", replacementMode)
                                    } else {
                                        val prorationMode = replaceParams.c
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode)
                                        }
                                    }
                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.c)
                                    }
                                    if (flowParams.g) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList(
                                            "skusToReplace",
                                            ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                                        )
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.d.a)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.d.b)) {
                                        bundle.putString("originalExternalTransactionId", flowParams.d.b)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null)
                                    }
                                    if (enablePendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true)
                                    }
                                    if (enableAlternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true)
                                    }
                                    // This branch runs for SkuDetails input and is skipped from
                                    // this method, since skuDetailsList is empty. The offer lists
                                    // are filled for every item so their indexes stay aligned.
                                    // Each list is added to the bundle only when at least one of
                                    // its entries is non-empty or non-zero.
                                    if (!skuDetailsList.isEmpty()) {
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerIdTokens = ArrayList<String>()
                                        val offerIds = ArrayList<String>()
                                        val offerTypes = ArrayList<Int>()
                                        val serializedDocIds = ArrayList<String>()
                                        var hasOfferIdToken = false
                                        var hasOfferId = false
                                        var hasOfferType = false
                                        var hasSerializedDocId = false
                                        for (details in skuDetailsList) {
                                            // skuDetailsTokens gets an entry only for a non-empty
                                            // token, so it can be shorter than the other lists and
                                            // is not index-aligned with them.
                                            val empty = details.b.optString("skuDetailsToken").isEmpty()
                                            val json = details.b
                                            if (!empty) {
                                                skuDetailsTokens.add(json.optString("skuDetailsToken"))
                                            }
                                            var offerIdToken = json.optString("offerIdToken")
                                            // Falls back to the snake_case key when the camelCase
                                            // one is missing or empty.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = json.optString("offer_id_token")
                                            }
                                            val offerId = json.optString("offer_id")
                                            val offerType = json.optInt("offer_type")
                                            val serializedDocId = json.optString("serializedDocid")
                                            offerIdTokens.add(offerIdToken)
                                            hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                            offerIds.add(offerId)
                                            hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                            offerTypes.add(offerType)
                                            hasOfferType = hasOfferType or (offerType != 0)
                                            hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                                            serializedDocIds.add(serializedDocId)
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                        }
                                        if (hasSerializedDocId) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                        }
                                        // Items after the first are sent as additional SKUs. For
                                        // example, three items give two entries each in
                                        // additionalSkus and additionalSkuTypes.
                                        if (skuDetailsList.size > 1) {
                                            val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                            val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                            for (index in 1 until skuDetailsList.size) {
                                                additionalSkus.add(skuDetailsList[index].c())
                                                additionalSkuTypes.add(skuDetailsList[index].b.optString("type"))
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    } else {
                                        // In the ProductDetails branch, SKU_OFFER_ID_TOKEN_LIST is
                                        // always written with one offer token per product. Index 0
                                        // is left out of the additional lists. With the single
                                        // product used here, additionalSkus stays empty and both
                                        // additional keys are omitted.
                                        val additionalSkus = ArrayList<String>(productDetailsParams.size - 1)
                                        val additionalSkuTypes = ArrayList<String>(productDetailsParams.size - 1)
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerTokens = ArrayList<String>()
                                        val serializedDocIds = ArrayList<String>()
                                        for (index in 0 until productDetailsParams.size) {
                                            val params = productDetailsParams[index] as BillingFlowParams.ProductDetailsParams
                                            val details = params.a
                                            if (!details.g.isEmpty()) {
                                                skuDetailsTokens.add(details.g)
                                            }
                                            offerTokens.add(params.b)
                                            val serializedDocId = details.h
                                            // Empty doc ids are skipped, so this list is not
                                            // index-aligned with offerTokens.
                                            if (!TextUtils.isEmpty(serializedDocId)) {
                                                serializedDocIds.add(serializedDocId)
                                            }
                                            if (index > 0) {
                                                additionalSkus.add((productDetailsParams[index] as BillingFlowParams.ProductDetailsParams).a.c)
                                                additionalSkuTypes.add((productDetailsParams[index] as BillingFlowParams.ProductDetailsParams).a.d)
                                            }
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    }
                                    // The ProductDetails branch always writes
                                    // SKU_OFFER_ID_TOKEN_LIST. So on this path, a client whose n
                                    // is false gets a null callable, which later ends with reason
                                    // 21.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                                        null
                                    } else {
                                        val hasSkuPackageName: Boolean
                                        // skuPackageName comes from the SkuDetails JSON when
                                        // present, otherwise from the first product's JSON. The
                                        // flag only matters for the version choice below.
                                        if (skuDetails == null || TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                            if (firstProductParams != null) {
                                                val details = firstProductParams.a
                                                if (!TextUtils.isEmpty(details.b.optString("packageName"))) {
                                                    bundle.putString("skuPackageName", details.b.optString("packageName"))
                                                    hasSkuPackageName = true
                                                } else {
                                                    hasSkuPackageName = false
                                                }
                                            } else {
                                                hasSkuPackageName = false
                                            }
                                        } else {
                                            bundle.putString("skuPackageName", skuDetails.b.optString("packageName"))
                                            hasSkuPackageName = true
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null)
                                        }
                                        // The proxy package is taken from the launching activity's
                                        // own intent extra. Its version comes from client.e's
                                        // PackageManager, and a name that cannot be found stores
                                        // the literal "package not found".
                                        val intent = activity.intent
                                        if (intent == null) {
                                            zzb.zzj("BillingClient", "Activity's intent is null.")
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                                            bundle.putString("proxyPackage", proxyPackage)
                                            try {
                                                bundle.putString(
                                                    "proxyPackageVersion",
                                                    client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                                                )
                                            } catch (e: PackageManager.NameNotFoundException) {
                                                bundle.putString("proxyPackageVersion", "package not found")
                                            }
                                        }
                                        // Reaching this point with a non-empty product list
                                        // required client.q, so this method always passes 17 here.
                                        // The 15, 9 and 6 cases apply only to SkuDetails-only
                                        // input.
                                        val apiVersion = if (client.q && !productDetailsParams.isEmpty()) 17
                                        else if (client.o && hasSkuPackageName) 15
                                        else if (client.l) 9
                                        else 6
                                        g0_2(client, apiVersion, sku, type, flowParams, bundle)
                                    }
                                } else {
                                    h0_2(client, sku, type, 0)
                                }
                                if (callable == null) {
                                    failure = com.android.billingclient.api.s_2.q
                                    reason = 21
                                } else {
                                    // The same 5000 ms is passed to client.i and used as the get
                                    // timeout. If the Bundle cast fails, including on a null
                                    // reply, the outer catch handles it and the result is reason
                                    // 5.
                                    val future = client.i(callable, 5000L, null, handler)
                                    val timeoutException: Exception? = try {
                                        try {
                                            val responseBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                                            val code = zzb.zzb(responseBundle, "BillingClient")
                                            val debugMessage = zzb.zzf(responseBundle, "BillingClient")
                                            // A non-zero reply code is turned into a BillingResult
                                            // carrying that code and the debug message. It is
                                            // reported and posted here, and the early return skips
                                            // the shared reporting at the end, so it is reported
                                            // only once.
                                            if (code != 0) {
                                                zzb.zzj("BillingClient", "Unable to buy item, Error response code: $code")
                                                val error = BillingResult()
                                                error.a = code
                                                error.b = debugMessage
                                                client.f.c(androidx.activity.p_2.F0(3, 2, error))
                                                // Thread.interrupted() also clears the thread's
                                                // interrupt flag, so this check consumes any pending
                                                // interrupt.
                                                if (!Thread.interrupted()) {
                                                    handler.post(f0_2(client, error, 1))
                                                }
                                                return@launch error
                                            }
                                            // On code 0, the returned BUY_INTENT PendingIntent is
                                            // handed to ProxyBillingActivity, which is started
                                            // from the current activity, and s_2.k becomes the
                                            // result.
                                            val buyIntent = Intent(activity, ProxyBillingActivity::class.java)
                                            buyIntent.putExtra(
                                                "BUY_INTENT",
                                                responseBundle.getParcelable<PendingIntent>("BUY_INTENT")
                                            )
                                            activity.startActivity(buyIntent)
                                            return@launch com.android.billingclient.api.s_2.k
                                        } catch (e: TimeoutException) {
                                            e
                                        } catch (e: CancellationException) {
                                            e
                                        }
                                    } catch (e: Exception) {
                                        zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                                        null
                                    }
                                    if (timeoutException != null) {
                                        zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutException)
                                        failure = com.android.billingclient.api.s_2.m
                                        reason = 4
                                    } else {
                                        failure = com.android.billingclient.api.s_2.l
                                        reason = 5
                                    }
                                }
                            } else {
                                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                                failure = com.android.billingclient.api.s_2.r
                                reason = 20
                            }
                        }
                    }
                    // Every failure except a non-zero reply code ends here: it is reported through
                    // client.f.c with its reason code and posted to the handler unless the thread
                    // was interrupted.
                    client.f.c(androidx.activity.p_2.F0(reason, 2, failure))
                    if (!Thread.interrupted()) {
                        handler.post(f0_2(client, failure, 1))
                    }
                    failure
                }
                // Only a result whose a is 0 returns without a toast.
                responseCode = billingResult.a
                if (responseCode == 0) {
                    return
                }
            } else {
                responseCode = -2
            }
            // Reached both when not connected, with -2, and for any non-zero launch code.
            onLaunchFailed(dataSource.getErrorMessage(responseCode))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the dialog layout, binds its views by hand and reads the arguments. It then
        // sets up the toolbar, the paid-app button, the reward row and the product list, in that
        // order. Any required view that is absent throws NullPointerException naming its resource
        // id.
        val view =
                inflater.inflate(R.layout.support_fragment_dialog_purchase, container, false)
        // Bind the layout's views; a missing required view is reported with its resource name
        val buttonGetPaidVersion = androidx.activity.q_2.W(view, R.id.button_get_paid_version) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_get_paid_version))
        val buttonWatchVideo = androidx.activity.q_2.W(view, R.id.button_watch_video) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_watch_video))
        val toolbar = androidx.activity.q_2.W(view, R.id.fragment_dialog_purchase_toolbar) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_dialog_purchase_toolbar))
        // This view is only checked for presence and is not passed to the binding.
        androidx.activity.q_2.W(view, R.id.item_purchase_sku_description) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.item_purchase_sku_description))
        val layoutMask = androidx.activity.q_2.W<View>(view, R.id.layout_mask)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_mask))
        // The three mask children are looked up inside layoutMask, not the root view.
        val maskMessage = androidx.activity.q_2.W(layoutMask, R.id.mask_message) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: " + layoutMask.resources.getResourceName(R.id.mask_message))
        val maskNegativeButton = androidx.activity.q_2.W(layoutMask, R.id.mask_negative_button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + layoutMask.resources.getResourceName(R.id.mask_negative_button))
        val maskPositiveButton = androidx.activity.q_2.W(layoutMask, R.id.mask_positive_button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + layoutMask.resources.getResourceName(R.id.mask_positive_button))
        // Throws ClassCastException if layout_mask is not a RelativeLayout.
        val maskRoot = layoutMask as RelativeLayout
        val mask = com.google.android.play.core.assetpacks.n0_2(
            maskRoot, maskMessage, maskNegativeButton, maskPositiveButton, maskRoot, 4
        )
        val progressBarRewardLoading = androidx.activity.q_2.W(view, R.id.progress_bar_reward_loading) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar_reward_loading))
        val skuGroupLayout = androidx.activity.q_2.W(view, R.id.sku_group) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sku_group))
        val viewGroupGetPaidVersion = androidx.activity.q_2.W(view, R.id.view_group_get_paid_version) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_group_get_paid_version))
        val viewGroupRewardVideo = androidx.activity.q_2.W(view, R.id.view_group_reward_video) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_group_reward_video))
        val viewGroupSkuList = androidx.activity.q_2.W(view, R.id.view_group_sku_list) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_group_sku_list))
        _binding = PurchaseDialogBinding(
            view as LinearLayout, buttonGetPaidVersion, buttonWatchVideo, toolbar, mask,
            progressBarRewardLoading, skuGroupLayout, viewGroupGetPaidVersion, viewGroupRewardVideo, viewGroupSkuList
        )
        // Built from requireContext() instead of the inflater parameter. It is used later for the
        // product rows.
        this.inflater = LayoutInflater.from(requireContext())
        skuGroup = binding.skuGroup
        title = requireArguments().getString("Key.Title") ?: ""
        hasRewardedAd = requireArguments().getBoolean("Key.HasRewardedAd", false)
        // -1 marks an absent resource id. For example, no "Key.SkuArrayResId" argument gives an
        // empty skuList and hides viewGroupSkuList below.
        val skuArrayResId = requireArguments().getInt("Key.SkuArrayResId", -1)
        skuList = if (skuArrayResId != -1) {
            val stringArray = resources.getStringArray(skuArrayResId)
            listOf(*stringArray)
        } else emptyList()
        val configuration = resources.configuration
        val locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locale = configuration.locales[0]
        else
            locale = configuration.locale
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", locale)
        (binding.mask.c as RelativeLayout?)?.let {
            // The mask root is stored in maskView and starts hidden with its click listener
            // cleared.
            maskView = it
            it.visibility = View.GONE
            it.setOnClickListener(null)
        }

        // Initialize views
        binding.toolbar.title = title
        // The toolbar's navigation icon closes the dialog.
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        // Configure button Get Pro
        requireArguments().getString("Key.PaidAppId", null)?.let { paidAppId ->
            if (requireActivity() is BaseActivity) {
                // The paid-app row appears only when "Key.PaidAppId" is present and the host is a
                // BaseActivity. "Key.PaidAppText", if given, replaces the button label.
                binding.viewGroupGetPaidVersion.visibility = View.VISIBLE
                requireArguments().getString("Key.PaidAppText", null)?.let { text ->
                    binding.buttonGetPaidVersion.text = text
                }
                binding.buttonGetPaidVersion.setOnClickListener {
                    (requireActivity() as BaseActivity).gotoAppInStore(activity, paidAppId)
                }
            }
        }
        // Configure button Watch video
        if (hasRewardedAd && billingHelper != null) {
            // The reward row is shown only when both hasRewardedAd and billingHelper allow it.
            // Otherwise it is hidden, and no ad load starts.
            binding.viewGroupRewardVideo.visibility = View.VISIBLE
            binding.buttonWatchVideo.setOnClickListener {
                // With no loaded ad, a tap loads one. On success the listener is replaced, so the
                // next tap shows the ad. In both paths, a granted reward first dismisses the
                // dialog and then goes to RewardGrantor.
                if (rewardState == null) {
                    loadRewardedVideo {
                        binding.buttonWatchVideo.setOnClickListener {
                            billingHelper?.showAd(requireActivity(), rewardState) {
                                dismiss()
                                RewardGrantor(this@PurchaseDialogFragment).invoke(it)
                            }
                        }
                    }
                } else {
                    billingHelper?.showAd(requireActivity(), rewardState) {
                        dismiss()
                        RewardGrantor(this@PurchaseDialogFragment).invoke(it)
                    }
                }
            }
            // Starts loading as soon as the view is created, so the first tap often finds
            // rewardState already set and shows the ad right away.
            loadRewardedVideo({})
        } else {
            binding.viewGroupRewardVideo.visibility = View.GONE
        }
        // Configure SKU item container
        if (skuList.isNotEmpty()) {
            // The mask covers the list while the query runs. Both the success and the error
            // callbacks call cancelMask.
            showMask(R.string.loading)
            val ss = BillingRepository
            // For each returned product, adds a row whose title is the product title, whose tag
            // holds the ProductDetails and whose click starts launchBillingFlow2.
            val onQueried = { productDetailsList: List<ProductDetails> -> // Response
                cancelMask()
                for (productDetails in productDetailsList) {
                    val itemView = this.inflater.inflate(R.layout.item_purchase_sku, null)
                    itemView.findViewById<MaterialTextView>(R.id.item_purchase_sku_title)
                        .text = productDetails.title
                    itemView.setOnClickListener {
                        launchBillingFlow2(productDetails)
                    }
                    itemView.tag = productDetails
                    skuGroup.addView(itemView)
                }
            }
            // The error message is ignored; only the mask is removed.
            val onQueryFailed = { _: String -> cancelMask() } // Error
            val result = s_2<Boolean>()
            // myLooper() is non-null on the main thread, where onCreateView runs. The !! would
            // throw on a thread without a Looper.
            val handler = Handler(Looper.myLooper()!!)
            val thread = Thread(QueryTask(result, ss, handler, skuList, onQueried, onQueryFailed))
            // The query thread starts only when connected. Otherwise the error path runs at once
            // with the -2 message, so the mask still closes.
            if (ss.isConnected) {
                thread.start()
            } else {
                onQueryFailed(ss.getErrorMessage(-2))
            }
            // Stored even when the thread was never started, so onDestroyView still reaches it.
            videoLoadedResult = result
            // Bound to viewLifecycleOwner, so it stops with the view. Each value sets every row's
            // button_buy enabled only when it is true; a row without that view would make the
            // isEnabled access throw.
            ss.billingStatusReady.e(viewLifecycleOwner, t_2 {
                for (i in 0 until skuGroup.childCount) {
                    val child = skuGroup.getChildAt(i)
                    child.findViewById<MaterialButton>(R.id.button_buy).isEnabled = it == true
                }
            })

        } else {
            // Without product ids, the list section is hidden and no query runs.
            binding.viewGroupSkuList.visibility = View.GONE
        }
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Calls k(true) on the product query's result object after the view is torn down.
        videoLoadedResult?.k(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, on every dismiss, including the ones triggered
        // by the toolbar and by a granted reward.
        onDismissCallback.invoke()
    }

    /**
     * requireContext() throws when the fragment is detached. Toasts from launchBillingFlow2 depend
     * on this.
     */
    private val mContext get() = requireContext()

    /** The old names of onResult and onDismissCallback. */
    var onRewarded: (reward: AdReward) -> Unit
        get() = onResult
        set(value) { onResult = value }
    var onDismissed: () -> Unit
        get() = onDismissCallback
        set(value) { onDismissCallback = value }

    /** A row's price button (ClickRouter) buys through the same flow as the row. */
    fun startPurchase(productDetails: ProductDetails) = launchBillingFlow2(productDetails)

    /**
     * Shows the loaded rewarded ad through the providers' show chain: the reward goes to onRewarded,
     * a failed show toasts the error. The loaded ad is used once.
     */
    private fun AdProviderBase.showAd(activity: Activity, state: Any?, onRewarded: (AdReward) -> Unit) {
        // A failed show is passed to ErrorToaster through the shown flag.
        val toaster = ErrorToaster(this@PurchaseDialogFragment)
        // Four arguments resolve to AdProviderBase's own showAd, not to this three-argument
        // extension, so there is no recursion.
        showAd(activity, state, { shown: Boolean -> toaster.invoke(shown); Unit }, onRewarded)
        // Cleared right after the show call, whatever its outcome, so the outer watch listener
        // loads a fresh ad on the next tap instead of reusing this state.
        rewardState = null
    }

    companion object {
        const val ZERO = 0
    }
}

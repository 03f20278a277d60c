/*
 * Keeps one process-wide billing client and turns its answers into LiveData. init builds and
 * connects the client once, and onBillingSetupFinished marks the store ready and runs
 * queryPurchases. The query and purchase callbacks fill the owned set. Every change to owned ends
 * in updatePremium, which publishes premium as "something owned or reward running" and schedules
 * its own rerun for when the reward ends. All LiveData writes go through set, so callbacks may run
 * on any thread.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.s_2
import androidx.preference.PreferenceManager
import app.reward.RewardManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The app's Play Billing client (also named mj.BillingManager and app.billing.PurchaseManager): it
 * connects, refreshes the owned one-time products at start and on each process start, and keeps the
 * premium state: a product is owned, or the rewarded time (Pref.RewardUntil) has not expired.
 */
class BillingManager private constructor() : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * ERROR_NO_PLAY_SERVICES is used only when setup answers BILLING_UNAVAILABLE; every other
     * failure, including a query without a ready client, is ERROR.
     */
    enum class Status { QUERYING, OK, ERROR, ERROR_NO_PLAY_SERVICES }

    /** False until init enables billing; the application then skips purchase queries. */
    var enabled = false
        private set

    /** The state of the last purchase query. */
    val purchases = MutableLiveData<Status>()

    /**
     * Starts at false; init's first updatePremium then sets the real value before any store answer
     * arrives.
     */
    private val premiumState = MutableLiveData(false)

    /** True while a product is owned or the reward time runs. */
    val premium: LiveData<Boolean> get() = premiumState

    /** True once the store connection is up (the purchase dialog enables its buy buttons then). */
    val billingStatusReady = s_2<Boolean>()

    var billingClient: BillingClient? = null
        private set

    var context: Context? = null
        private set

    /**
     * Holds the product ids of PURCHASED purchases. Every read and write holds its lock, because
     * store callbacks and callers may touch it from different threads.
     */
    private val owned = LinkedHashSet<String>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so that removeCallbacks in updatePremium can cancel the expiry
     * already pending.
     */
    private val expire = Runnable { updatePremium() }

    /** Connects to the store once; pendingPurchases enables pending purchases on the client. */
    fun init(context: Context, pendingPurchases: Boolean, enabled: Boolean) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.applicationContext
        this.enabled = enabled
        // The prefs are given to RewardManager first, because updatePremium reads the reward
        // through it.
        RewardManager.instance.prefs = PreferenceManager.getDefaultSharedPreferences(context)
        updatePremium()
        // When billing is disabled or a client already exists, the method stops here. Later calls
        // therefore only refresh context, enabled and premium, and pendingPurchases counts only on
        // the call that builds the client.
        if (!enabled || billingClient != null) return
        val builder = BillingClient.newBuilder(context).setListener(this)
        if (pendingPurchases) builder.enablePendingPurchases()
        val client = builder.build()
        billingClient = client
        // The outcome arrives in onBillingSetupFinished.
        client.startConnection(this)
    }

    /** Connects if needed and queries the owned products again (once connected, if not yet). */
    fun refresh(context: Context, pendingPurchases: Boolean, enabled: Boolean) {
        init(context, pendingPurchases, enabled)
        if (billingClient?.isReady == true) queryPurchases()
    }

    fun updateStatus(status: Status) {
        set(purchases, status)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            set(billingStatusReady, true)
            queryPurchases()
        } else {
            set(billingStatusReady, false)
            updateStatus(
                if (result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) Status.ERROR_NO_PLAY_SERVICES
                else Status.ERROR
            )
        }
    }

    /**
     * Only readiness is cleared; owned and premium keep their last values.
     */
    override fun onBillingServiceDisconnected() {
        set(billingStatusReady, false)
    }

    /** Asks the store which one-time products the user owns. */
    fun queryPurchases() {
        val client = billingClient
        // With no client (billing disabled at init) or no connection yet, the state becomes ERROR
        // and no query is sent.
        if (client == null || !client.isReady) {
            updateStatus(Status.ERROR)
            return
        }
        updateStatus(Status.QUERYING)
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                synchronized(owned) {
                    // The store's answer replaces the whole set, so a product missing from it is
                    // dropped, and pending purchases never count.
                    owned.clear()
                    list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { owned.addAll(it.products) }
                }
                updateStatus(Status.OK)
            } else {
                updateStatus(Status.ERROR)
            }
            // Runs after success and failure alike; after a failure owned still holds its previous
            // contents.
            updatePremium()
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Log.d("Billing", "purchases updated: ${result.responseCode} ${result.debugMessage}")
        // Failed or cancelled flows and a null list leave owned untouched. New purchases are added
        // on top, without the clearing that queryPurchases does.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            synchronized(owned) {
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { owned.addAll(it.products) }
            }
            updatePremium()
        }
    }

    /** Looks the product up and opens the store's buy flow for it (a failed lookup does nothing). */
    fun purchase(activity: Activity, productId: String) {
        // Without a client (billing disabled or init not yet called) nothing happens.
        val client = billingClient ?: return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { result, details ->
            val first = details.firstOrNull()
            if (result.responseCode != BillingClient.BillingResponseCode.OK || first == null) return@queryProductDetailsAsync
            // The buy flow is started from the main looper, whatever thread the lookup answered
            // on.
            main.post {
                val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(first).build()
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build())
            }
        }
    }

    fun isOwned(productId: String): Boolean = synchronized(owned) { productId in owned }

    /** The owned products, each mapped to true. */
    fun ownedProducts(): Map<String, Boolean> = synchronized(owned) { owned.associateWith { true } }

    /**
     * The reward is consulted only when nothing is owned.
     */
    fun isPremium(): Boolean = synchronized(owned) { owned.isNotEmpty() } || RewardManager.instance.isRewarded()

    fun purchaseStatus(): LiveData<Boolean> = premium

    /** Recomputes premium, and recomputes it again when the reward time runs out. */
    fun updatePremium() {
        val isPremium = isPremium()
        set(premiumState, isPremium)
        // Only one expiry stays pending. With the reward ending 600000 ms from now, left is 600000
        // and expire reruns this method then. Once left is zero or less, nothing is scheduled.
        main.removeCallbacks(expire)
        val left = RewardManager.instance.rewardUntil() - System.currentTimeMillis()
        if (left > 0) main.postDelayed(expire, left)
    }

    private fun <T> set(data: MutableLiveData<T>, value: T) {
        // On the main thread observers get the value at once. Other threads use postValue, which
        // delivers on the main thread later; when posts overlap, only the last value is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }

    companion object {
        /**
         * Created when the class loads; getInstance returns this same object for Java callers.
         */
        @JvmField
        val instance = BillingManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Forwards the app's store operations to the BillingManager singleton: purchase passes the product
 * id on for the buy flow, and initialize sets billing up.
 */
package market

import android.app.Activity
import billing.BillingManager

/** The store the app sells through (Play Store only) and its purchase entry. */
open class Market(val store: Store = Store.PLAY_STORE) {
    enum class Store { PLAY_STORE }

    /** Sets the billing manager up for this store's purchases. */
    open fun initialize() {
        // Returns without doing anything while the manager has no context yet.
        val context = BillingManager.instance.context ?: return
        BillingManager.instance.init(context, true, store == Store.PLAY_STORE)
    }

    /** Opens the store's buy flow for the product. */
    open fun purchase(activity: Activity, productId: String) {
        BillingManager.instance.purchase(activity, productId)
    }
}

/** The application's market.initialize() when it holds no Market of its own. */
fun initialize() = Market().initialize()

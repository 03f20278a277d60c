/*
 * load skips the query unless billing is enabled and the client exists and reports ready.
 */
package app.billing

import billing.BillingManager

/** The home screen's purchase set-up: load() refreshes the owned products when billing is on. */
class StoreConfig {
    fun load() {
        val manager = BillingManager.instance
        if (manager.enabled && manager.billingClient?.isReady == true) manager.queryPurchases()
    }
}

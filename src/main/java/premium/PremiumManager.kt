/*
 * A shared instance asks the BillingManager singleton on every call whether the user is premium.
 */
package premium

import billing.BillingManager

/** Whether the user is premium (owns a product or has reward time left): no ads then. */
class PremiumManager {
    fun isPremium(): Boolean = BillingManager.instance.isPremium()

    companion object {
        @JvmField
        val instance = PremiumManager()
    }
}

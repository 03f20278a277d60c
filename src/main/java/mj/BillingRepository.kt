/*
 * Reads billing state from the BillingManager singleton for the purchase dialog: whether its
 * client is ready, the client itself, its ready status, and localized texts for response codes.
 */
package mj

import androidx.lifecycle.s_2
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import net.garnovan.android.dalbevik.R

/** What the purchase dialog reads of the billing manager: its client, connection and messages. */
object BillingRepository {
    /**
     * False both when no client exists yet and when the client exists but is not ready.
     */
    val isConnected: Boolean get() = BillingManager.instance.billingClient?.isReady == true

    /** Only read when connected. */
    val billingClient: BillingClient get() = BillingManager.instance.billingClient!!

    val billingStatusReady: s_2<Boolean> get() = BillingManager.instance.billingStatusReady

    /** The message for a billing response code; -2 is the dialog's own "not connected". */
    fun getErrorMessage(code: Int): String {
        // Without a context no string resource can be read, so code 4 gives the plain text
        // "Billing error 4".
        val context = BillingManager.instance.context ?: return "Billing error $code"
        // Several codes share one text, e.g. 2, 3 and 12 all give the unavailable message; any
        // unlisted code gives the unknown-error text.
        val id = when (code) {
            -3 -> R.string.billing_error_timeout
            -2, -1 -> R.string.billing_error_not_connected
            1 -> R.string.billing_error_canceled
            2, 3, 12 -> R.string.billing_error_unavailable
            4 -> R.string.billing_error_item_unavailable
            7 -> R.string.billing_error_already_owned
            else -> R.string.error_unknown_error
        }
        return context.getString(id)
    }
}

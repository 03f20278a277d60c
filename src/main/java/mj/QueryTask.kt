/*
 * A Runnable that asks the store for one-time product details for the given product ids and hands
 * the outcome to one of two callbacks. The store's reply is re-posted to handler, so both
 * callbacks run on that handler's thread. cancelled is checked before the query is sent and again
 * when the reply is handled. A cancellation that happens while the query is in flight therefore
 * still drops the result.
 */
package mj

import android.os.Handler
import androidx.lifecycle.s_2
import app.billing.ComparatorAdapter
import app.billing.TitleComparator
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Asks the store for the details of the one-time products in skus and hands them, sorted by title,
 * to onQueried on handler's thread (or the message to onQueryFailed). Nothing is handed on once
 * cancelled holds true (the dialog's view is gone).
 */
class QueryTask(
    private val cancelled: s_2<Boolean>,
    private val repository: BillingRepository,
    private val handler: Handler,
    private val skus: List<String>,
    private val onQueried: (List<ProductDetails>) -> Unit,
    private val onQueryFailed: (String) -> Unit
) : Runnable {

    override fun run() {
        if (cancelled.value == true) return
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // The billing client is read only here, after the cancellation check.
        repository.billingClient.queryProductDetailsAsync(params) { result, details ->
            handler.post {
                if (cancelled.value == true) return@post
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // On OK the details are sorted by the title comparator through
                    // ComparatorAdapter before delivery; any other response code is turned into
                    // the repository's message for that code.
                    onQueried(details.sortedWith(ComparatorAdapter(TitleComparator.instance) as Comparator<ProductDetails>))
                } else {
                    onQueryFailed(repository.getErrorMessage(result.responseCode))
                }
            }
        }
    }
}

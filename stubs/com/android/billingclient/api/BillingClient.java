/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
  public interface BillingResponseCode {
    int SERVICE_TIMEOUT = -3;
    int FEATURE_NOT_SUPPORTED = -2;
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int SERVICE_UNAVAILABLE = 2;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_UNAVAILABLE = 4;
    int DEVELOPER_ERROR = 5;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
    int ITEM_NOT_OWNED = 8;
    int NETWORK_ERROR = 12;
  }

  public interface ProductType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  private final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean ready;

  BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public boolean isReady() {
    return ready;
  }

  public void startConnection(BillingClientStateListener stateListener) {
    main.post(() -> {
      ready = true;
      stateListener.onBillingSetupFinished(StandInStore.result(BillingResponseCode.OK, ""));
    });
  }

  public void endConnection() {
    ready = false;
  }

  /** The flow opens and the user leaves it: the listener hears USER_CANCELED and nothing is bought. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) return StandInStore.result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    main.post(() -> listener.onPurchasesUpdated(
        StandInStore.result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
    return StandInStore.result(BillingResponseCode.OK, "");
  }

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
    List<ProductDetails> details = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : params.products) {
      details.add(new ProductDetails(product.productId, product.productType, product.productId));
    }
    responseListener.onProductDetailsResponse(StandInStore.result(BillingResponseCode.OK, ""), details);
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
    responseListener.onQueryPurchasesResponse(StandInStore.result(BillingResponseCode.OK, ""), StandInStore.owned(params.productType));
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}

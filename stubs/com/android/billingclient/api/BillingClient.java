/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

  final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final ExecutorService service = Executors.newSingleThreadExecutor();
  private boolean ready;

  // The library's R8 fields that the app's inlined launch flow reads: b = library version,
  // c = the caller's handler, e = context, f = the event logger, and the feature flags the
  // connected store reports (i subscriptions, k extra params, l pending purchases, n offer tokens,
  // o package-name api, p multi-item, q ProductDetails, t alternative billing).
  public final String b = "6.0.1";
  public final Handler c = main;
  public final Context e;
  public final EventLogger f = new EventLogger();
  public boolean i = true;
  public boolean k = true;
  public boolean l = true;
  public boolean n = true;
  public boolean o = true;
  public boolean p = true;
  public boolean q = true;
  public boolean t = false;

  BillingClient(Context context, PurchasesUpdatedListener listener) {
    this.e = context == null ? null : context.getApplicationContext();
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public boolean isReady() {
    return ready;
  }

  /** R8 name of isReady. */
  public boolean b() {
    return ready;
  }

  /** R8 name of the library's call to its store service, run off the caller's thread. */
  public Future<?> i(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
    return service.submit(call);
  }

  /** The library's billing event log (R8 name f, method c). */
  public static final class EventLogger {
    public void c(Object event) {
      Log.d("BillingClient", String.valueOf(event));
    }
  }

  /**
   * Always reports OK on the main thread and never calls onBillingServiceDisconnected, whereas the
   * library reports the store's actual setup result.
   */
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

  /**
   * Calls the listener before returning, on the caller's thread, and lists every requested id even
   * if the store has no such product; the library answers later and leaves unknown products out.
   */
  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
    List<ProductDetails> details = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : params.products) {
      details.add(new ProductDetails(product.productId, product.productType, product.productId, e == null ? "" : e.getPackageName()));
    }
    responseListener.onProductDetailsResponse(StandInStore.result(BillingResponseCode.OK, ""), details);
  }

  /**
   * Calls the listener before returning, on the caller's thread, whereas the library answers
   * asynchronously.
   */
  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
    responseListener.onQueryPurchasesResponse(StandInStore.result(BillingResponseCode.OK, ""), StandInStore.owned(params.productType));
  }

  public static final class Builder {
    private final Context context;
    private PurchasesUpdatedListener listener;

    Builder(Context context) {
      this.context = context;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    /**
     * Builds without checks; the library's build throws IllegalArgumentException when no listener
     * was set or pending purchases were not enabled.
     */
    public BillingClient build() {
      return new BillingClient(context, listener);
    }
  }
}

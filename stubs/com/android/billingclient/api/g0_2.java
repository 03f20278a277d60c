/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** R8 lambda: the buy-intent request (with extra params) to the store service; see StandInStore.buyIntent. */
public final class g0_2 implements Callable<Bundle> {
  private final String sku;

  public g0_2(BillingClient client, int apiVersion, String sku, String type, BillingFlowParams params, Bundle extras) {
    this.sku = sku;
  }

  @Override
  public Bundle call() {
    return StandInStore.buyIntent(sku);
  }
}

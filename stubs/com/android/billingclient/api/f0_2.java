/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

/** R8 lambda: hands a launch result to the client's PurchasesUpdatedListener (kind 1, no purchases). */
public final class f0_2 implements Runnable {
  private final BillingClient client;
  private final BillingResult result;
  private final int kind;

  public f0_2(BillingClient client, BillingResult result, int kind) {
    this.client = client;
    this.result = result;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (client.listener != null) client.listener.onPurchasesUpdated(result, null);
  }
}

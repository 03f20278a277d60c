/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

/** The library's shared BillingResult constants (R8 name s_2), as the inlined launch flow uses them. */
public final class s_2 {
  private s_2() {}

  /** Extra params for the buy intent unsupported. */
  public static final BillingResult h = StandInStore.result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
  public static final BillingResult k = StandInStore.result(BillingClient.BillingResponseCode.OK, "");
  public static final BillingResult l = StandInStore.result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
  public static final BillingResult m = StandInStore.result(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
  public static final BillingResult n = StandInStore.result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
  public static final BillingResult p = StandInStore.result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
  public static final BillingResult q = StandInStore.result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support offer_id_token.");
  public static final BillingResult r = StandInStore.result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support ProductDetails.");
}

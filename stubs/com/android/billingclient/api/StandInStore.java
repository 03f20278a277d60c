/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Not part of Play Billing: the stand-in's record of owned products, which only tests write. */
public final class StandInStore {
  private StandInStore() {}

  private static final Set<String> owned = new LinkedHashSet<>();

  /** A test's own call: the user now owns this one-time product. */
  public static synchronized void grant(String productId) {
    owned.add(productId);
  }

  public static synchronized void reset() {
    owned.clear();
  }

  static synchronized List<Purchase> owned(String productType) {
    List<Purchase> purchases = new ArrayList<>();
    // Subscriptions are never owned here, whatever a test grants.
    if (BillingClient.ProductType.INAPP.equals(productType)) {
      for (String id : owned) purchases.add(new Purchase(id));
    }
    return purchases;
  }

  /**
   * The store service's answer to a buy-intent request: there is no store to open, so the user
   * never gets to buy; the request answers USER_CANCELED and no buy screen is started.
   */
  static Bundle buyIntent(String productId) {
    Bundle bundle = new Bundle();
    bundle.putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED);
    bundle.putString("DEBUG_MESSAGE", "User canceled.");
    return bundle;
  }

  static BillingResult result(int code, String message) {
    return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
  }
}

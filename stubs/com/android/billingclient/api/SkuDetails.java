/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import org.json.JSONObject;

/** The old product type: b = its JSON, c() = the sku. The stand-in never makes one. */
public final class SkuDetails {
  public final JSONObject b;

  public SkuDetails(String json) throws org.json.JSONException {
    this.b = new JSONObject(json);
  }

  public String c() { return b.optString("productId"); }
}

/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in has no store listing: the title is the product id and the one-time offer has a token
 * but no price. R8 names the app's inlined flow reads: b = JSON, c = product id, d = type,
 * g = skuDetailsToken, h = serializedDocid, a() = the one-time offer.
 */
public final class ProductDetails {
  public final JSONObject b;
  public final String c;
  public final String d;
  public final String g;
  public final String h;
  private final OneTimePurchaseOfferDetails offer;

  ProductDetails(String productId, String productType, String title, String packageName) {
    JSONObject json = new JSONObject();
    try {
      json.put("productId", productId).put("type", productType).put("title", title).put("packageName", packageName);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    this.b = json;
    this.c = productId;
    this.d = productType;
    this.g = "";
    this.h = "";
    // Every product gets a one-time offer here, subscriptions too, whereas the library gives null
    // from getOneTimePurchaseOfferDetails for a subscription.
    this.offer = new OneTimePurchaseOfferDetails(null, "offer:" + productId);
  }

  public String getProductId() { return c; }
  public String getProductType() { return d; }
  public String getTitle() { return b.optString("title"); }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

  public OneTimePurchaseOfferDetails a() { return offer; }

  /** b = the offer token. */
  public static final class OneTimePurchaseOfferDetails {
    private final String formattedPrice;
    public final String b;

    OneTimePurchaseOfferDetails(String formattedPrice, String offerToken) {
      this.formattedPrice = formattedPrice;
      this.b = offerToken;
    }

    public String getFormattedPrice() { return formattedPrice; }
  }
}

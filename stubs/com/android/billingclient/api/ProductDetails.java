/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

/** The stand-in has no store listing: the title is the product id and there is no offer (no price). */
public final class ProductDetails {
  private final String productId;
  private final String productType;
  private final String title;

  ProductDetails(String productId, String productType, String title) {
    this.productId = productId;
    this.productType = productType;
    this.title = title;
  }

  public String getProductId() { return productId; }
  public String getProductType() { return productType; }
  public String getTitle() { return title; }

  public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return null; }

  public static final class OneTimePurchaseOfferDetails {
    private final String formattedPrice;

    OneTimePurchaseOfferDetails(String formattedPrice) { this.formattedPrice = formattedPrice; }

    public String getFormattedPrice() { return formattedPrice; }
  }
}

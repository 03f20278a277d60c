/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
  final String productType;

  QueryPurchasesParams(String productType) { this.productType = productType; }

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private String productType;

    public Builder setProductType(String productType) {
      this.productType = productType;
      return this;
    }

    /**
     * Accepts a null type here, whereas the library throws IllegalArgumentException.
     */
    public QueryPurchasesParams build() { return new QueryPurchasesParams(productType); }
  }
}

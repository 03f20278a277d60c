/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Public builders, and the library's R8 fields that the app's inlined launch flow fills: a = has a
 * product package name, b = account id, c = profile id, d = subscription update, e = product params,
 * f = old SkuDetails list, g = offer personalised.
 */
public final class BillingFlowParams {
  public boolean a;
  public String b;
  public String c;
  public SubscriptionUpdateParams d = new SubscriptionUpdateParams();
  public List e = new ArrayList<ProductDetailsParams>();
  public ArrayList<SkuDetails> f = new ArrayList<>();
  public boolean g;

  public BillingFlowParams() {}

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private List<ProductDetailsParams> list = new ArrayList<>();

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.list = new ArrayList<>(list);
      return this;
    }

    public BillingFlowParams build() {
      if (list.isEmpty()) throw new IllegalArgumentException("Details of the products must be provided.");
      BillingFlowParams params = new BillingFlowParams();
      params.e = list;
      return params;
    }
  }

  /** a = old purchase token, b = original external transaction id, c = proration mode, d = replacement mode. */
  public static final class SubscriptionUpdateParams {
    public String a;
    public String b;
    public int c;
    public int d;

    public SubscriptionUpdateParams() {}
  }

  /** a = the product, b = its offer token. */
  public static final class ProductDetailsParams {
    public final ProductDetails a;
    public final String b;

    public ProductDetailsParams(Builder builder) {
      this.a = builder.a;
      this.b = builder.b;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
      public ProductDetails a;
      public String b;

      public Builder() {}

      public Builder setProductDetails(ProductDetails productDetails) {
        a = productDetails;
        if (productDetails.a() != null) b = productDetails.a().b;
        return this;
      }

      public ProductDetailsParams build() {
        if (a == null) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        if (b == null) throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        return new ProductDetailsParams(this);
      }
    }
  }
}

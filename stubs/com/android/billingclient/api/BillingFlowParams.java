/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
  final List<ProductDetailsParams> productDetailsParamsList;

  BillingFlowParams(List<ProductDetailsParams> list) { this.productDetailsParamsList = list; }

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private List<ProductDetailsParams> list = new ArrayList<>();

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.list = new ArrayList<>(list);
      return this;
    }

    public BillingFlowParams build() {
      if (list.isEmpty()) throw new IllegalArgumentException("Details of the products must be provided.");
      return new BillingFlowParams(list);
    }
  }

  public static final class ProductDetailsParams {
    final ProductDetails productDetails;

    ProductDetailsParams(ProductDetails productDetails) { this.productDetails = productDetails; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
      private ProductDetails productDetails;

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public ProductDetailsParams build() {
        if (productDetails == null) throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        return new ProductDetailsParams(productDetails);
      }
    }
  }
}

/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
  public interface PurchaseState {
    int UNSPECIFIED_STATE = 0;
    int PURCHASED = 1;
    int PENDING = 2;
  }

  private final String productId;

  Purchase(String productId) { this.productId = productId; }

  public List<String> getProducts() { return Collections.singletonList(productId); }

  /**
   * Always PURCHASED in this stub; the library can also report PENDING.
   */
  public int getPurchaseState() { return PurchaseState.PURCHASED; }
}

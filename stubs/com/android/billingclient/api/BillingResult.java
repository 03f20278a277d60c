/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

/** a = response code, b = debug message (the library's R8 names, which the app's inlined flow reads). */
public final class BillingResult {
  public int a;
  public String b = "";

  public BillingResult() {}

  public int getResponseCode() { return a; }
  public String getDebugMessage() { return b; }

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private final BillingResult result = new BillingResult();

    public Builder setResponseCode(int code) {
      result.a = code;
      return this;
    }

    public Builder setDebugMessage(String message) {
      result.b = message;
      return this;
    }

    public BillingResult build() { return result; }
  }
}

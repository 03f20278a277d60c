/* Stand-in for Google Play Billing (com.android.billingclient:billing 6, not served here): only the
   members the app calls. There is no Play Store: it answers unpaid. No purchase is owned unless a
   test grants one through StandInStore, and every purchase flow ends as cancelled (not bought). */
package com.android.billingclient.api;

public final class BillingResult {
  private int responseCode;
  private String debugMessage = "";

  public int getResponseCode() { return responseCode; }
  public String getDebugMessage() { return debugMessage; }

  public static Builder newBuilder() { return new Builder(); }

  public static final class Builder {
    private final BillingResult result = new BillingResult();

    public Builder setResponseCode(int code) {
      result.responseCode = code;
      return this;
    }

    public Builder setDebugMessage(String message) {
      result.debugMessage = message;
      return this;
    }

    public BillingResult build() { return result; }
  }
}

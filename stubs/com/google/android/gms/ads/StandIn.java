/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the
   members the app calls. It shows no ads and calls no network: every load answers "no fill". */
package com.google.android.gms.ads;

/** Not part of the SDK: the stand-in's shared "no fill" answer for the full-screen formats. */
public final class StandIn {
  private StandIn() {}

  public static void noFill(AdLoadCallback<?> callback) {
    MobileAds.answerNoFill(callback::onAdFailedToLoad);
  }
}

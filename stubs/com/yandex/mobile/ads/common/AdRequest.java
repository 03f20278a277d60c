/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.common;

public class AdRequest {
  AdRequest() {}

  public static final class Builder {
    public AdRequest build() { return new AdRequest(); }
  }
}

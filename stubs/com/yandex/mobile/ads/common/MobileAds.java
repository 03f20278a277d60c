/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
  private MobileAds() {}

  public static void initialize(Context context, InitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
  }
}

/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
  private final int width;

  BannerAdSize(int width) { this.width = width; }

  public int getWidth() { return width; }

  /**
   * The context is ignored here; the SDK uses it to work out the sticky banner's height.
   */
  public static BannerAdSize stickySize(Context context, int width) { return new BannerAdSize(width); }
}

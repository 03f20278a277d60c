/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the
   members the app calls. It shows no ads and calls no network: every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }

  /** An anchored adaptive banner: the given width, height 50 dp as for a phone in portrait. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    // The height is fixed here, whereas the SDK picks it from the device's screen size and
    // orientation.
    return new AdSize(width, 50);
  }
}

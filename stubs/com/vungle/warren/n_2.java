/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

/** Banners: a = canPlayAd(placement, markup, size), b = getBanner, c = loadBanner. */
public final class n_2 {
  private n_2() {}

  public static boolean a(String placementId, String markup, AdConfig.AdSize size) {
    return false;
  }

  public static b2_2 b(String placementId, String markup, m_2 config, n0_2 callback) {
    return null;
  }

  public static void c(String placementId, String markup, m_2 config, z_2 callback) {
    Vungle.noFill(placementId, callback);
  }
}

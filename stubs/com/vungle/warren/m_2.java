/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

/** BannerAdConfig: c = setAdSize, a = getAdSize. */
public class m_2 extends AdConfig {
  private AdConfig.AdSize adSize = AdConfig.AdSize.VUNGLE_DEFAULT;

  public void c(AdConfig.AdSize size) { this.adSize = size; }

  public AdConfig.AdSize a() { return adSize; }
}

/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {
  private final String adUnitId;
  private final String age;

  AdRequestConfiguration(String adUnitId, String age) {
    this.adUnitId = adUnitId;
    this.age = age;
  }

  public String getAdUnitId() { return adUnitId; }

  public static final class Builder {
    private final String adUnitId;
    private String age;

    public Builder(String adUnitId) { this.adUnitId = adUnitId; }

    public Builder setAge(String age) {
      this.age = age;
      return this;
    }

    public AdRequestConfiguration build() { return new AdRequestConfiguration(adUnitId, age); }
  }
}

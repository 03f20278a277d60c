/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface BannerAdEventListener {
  void onAdLoaded();
  void onAdFailedToLoad(AdRequestError error);
  void onAdClicked();
  void onLeftApplication();
  void onReturnedToApplication();
  void onImpression(ImpressionData data);
}

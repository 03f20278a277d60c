/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface RewardedAdEventListener {
  void onAdShown();
  void onAdFailedToShow(AdError error);
  void onAdDismissed();
  void onAdClicked();
  void onAdImpression(ImpressionData data);
  void onRewarded(Reward reward);
}

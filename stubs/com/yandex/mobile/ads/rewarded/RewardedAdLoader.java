/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAdLoader {
  private RewardedAdLoadListener listener;

  public RewardedAdLoader(Context context) {}

  public void setAdLoadListener(RewardedAdLoadListener listener) { this.listener = listener; }

  /**
   * Never loads, unlike the library: only onAdFailedToLoad can reach the listener.
   */
  public void loadAd(AdRequestConfiguration configuration) {
    AdRequestError.answerNoFill(error -> {
      if (listener != null) listener.onAdFailedToLoad(error);
    });
  }
}

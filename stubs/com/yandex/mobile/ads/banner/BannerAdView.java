/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
  private String adUnitId;
  private BannerAdSize adSize;
  private BannerAdEventListener listener;

  public BannerAdView(Context context) { super(context); }

  public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
  public void setAdSize(BannerAdSize adSize) { this.adSize = adSize; }
  public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

  /**
   * This stub ignores the request, ad unit id and size; the SDK sends them with the ad request.
   */
  public void loadAd(AdRequest request) {
    AdRequestError.answerNoFill(error -> {
      if (listener != null) listener.onAdFailedToLoad(error);
    });
  }
}

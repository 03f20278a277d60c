/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the
   members the app calls. It shows no ads and calls no network: every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize;
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  public String getAdUnitId() { return adUnitId; }
  public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
  public AdSize getAdSize() { return adSize; }
  public void setAdSize(AdSize adSize) { this.adSize = adSize; }
  public AdListener getAdListener() { return adListener; }
  public void setAdListener(AdListener adListener) { this.adListener = adListener; }

  /**
   * Never checks that a size and unit id were set, and the setters accept repeats; the SDK throws
   * IllegalStateException in both cases.
   */
  public void loadAd(AdRequest request) {
    MobileAds.answerNoFill(error -> {
      if (adListener != null) adListener.onAdFailedToLoad(error);
    });
  }

  public void destroy() {}
}

/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the
   members the app calls. It shows no ads and calls no network: every load answers "no fill". */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

/** No rewarded ad is ever loaded here, so no instance exists and show() is never reached. */
public abstract class RewardedAd {
  /**
   * Unlike the real load, no ad is fetched; the callback goes to StandIn.noFill.
   */
  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    StandIn.noFill(callback);
  }

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}

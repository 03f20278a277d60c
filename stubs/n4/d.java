/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package n4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** AdColony: c = configure, g = requestAdView, h = requestInterstitial, j = setRewardListener. */
public final class d {
  private d() {}

  private static u_2 rewardListener;

  public static boolean c(Activity activity, AdColonyAppOptions options, String appId) {
    return true;
  }

  /**
   * Never fills: posts only the not-filled callback on the main thread, where AdColony would
   * request an ad.
   */
  public static boolean g(String zoneId, l_2 listener, h_2 size, Object adOptions) {
    new Handler(Looper.getMainLooper()).post(listener::f);
    return true;
  }

  public static boolean h(String zoneId, android.support.v4.media.a_2 listener, Object adOptions) {
    new Handler(Looper.getMainLooper()).post(() -> listener.r(new v_2(zoneId)));
    return true;
  }

  public static boolean j(u_2 listener) {
    rewardListener = listener;
    return true;
  }
}

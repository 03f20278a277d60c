/* Stand-in for the Vungle SDK (com.vungle:publisher-sdk-android 6.x, not served here), under the names
   the app's R8 gave its classes. Only the members the app calls. It shows no ads and calls no
   network: init succeeds, every load fails with "no fill", nothing is playable. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.a_2;

public final class Vungle {
  private Vungle() {}

  private static boolean initialized;

  /**
   * This stub ignores the app id and context and never calls the error callback. isInitialized
   * turns true only once the posted success callback runs.
   */
  public static void init(String appId, Context context, x_2 callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      initialized = true;
      callback.onSuccess();
    });
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static void loadAd(String placementId, z_2 callback) {
    noFill(placementId, callback);
  }

  public static boolean canPlayAd(String placementId) {
    return false;
  }

  public static void playAd(String placementId, AdConfig config, n0_2 callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, new a_2(a_2.AD_UNABLE_TO_PLAY)));
  }

  static void noFill(String placementId, z_2 callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, new a_2(a_2.NO_SERVE)));
  }
}

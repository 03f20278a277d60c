/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): only the
   members the app calls. It shows no ads and calls no network: every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  public static void initialize(Context context) {
    initialize(context, null);
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    if (listener != null) {
      // The status carries no adapter states here, whereas the SDK reports each adapter's state.
      new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }
  }

  /** Every request answers on the main thread with ERROR_CODE_NO_FILL (3). */
  static void answerNoFill(java.util.function.Consumer<LoadAdError> callback) {
    new Handler(Looper.getMainLooper()).post(
        () -> callback.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
  }
}

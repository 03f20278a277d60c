/* Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served here): only the members the
   app calls. It shows no ads and calls no network: initialisation completes, every load fails with
   "no fill". */
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequestError {
  public static final int CODE_NO_FILL = 4;

  private final int code;
  private final String description;

  public AdRequestError(int code, String description) {
    this.code = code;
    this.description = description;
  }

  public int getCode() { return code; }
  public String getDescription() { return description; }

  /** Not part of the SDK: the stand-in answers every request with "no fill" on the main thread. */
  public static void answerNoFill(Consumer<AdRequestError> listener) {
    new Handler(Looper.getMainLooper()).post(
        () -> listener.accept(new AdRequestError(CODE_NO_FILL, "Ad request completed successfully, but there are no ads available.")));
  }
}

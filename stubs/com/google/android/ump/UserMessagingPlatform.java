/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
  private UserMessagingPlatform() {}

  private static final ConsentInformation information = new ConsentInformation() {
    @Override public int getConsentStatus() { return ConsentStatus.NOT_REQUIRED; }

    @Override public boolean canRequestAds() { return true; }

    @Override public boolean isConsentFormAvailable() { return false; }

    @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
        OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
      // Params and activity are ignored and onFailure is never called; the real SDK asks its
      // server and may fail.
      new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
  };

  public static ConsentInformation getConsentInformation(Context context) {
    return information;
  }

  /** No form is available here: loading one always fails. */
  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    new Handler(Looper.getMainLooper()).post(
        () -> onFailure.onConsentFormLoadFailure(new FormError(0, "No consent form is available.")));
  }

  public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
  }

  public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError error);
  }
}

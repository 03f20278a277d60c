/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
  int getConsentStatus();

  boolean canRequestAds();

  boolean isConsentFormAvailable();

  void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

  interface ConsentStatus {
    int UNKNOWN = 0;
    int NOT_REQUIRED = 1;
    int REQUIRED = 2;
    int OBTAINED = 3;
  }

  interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }
}

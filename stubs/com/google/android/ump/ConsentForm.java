/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
  void show(Activity activity, OnConsentFormDismissedListener listener);

  interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }
}

/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

public class FormError {
  private final int errorCode;
  private final String message;

  public FormError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  public int getErrorCode() { return errorCode; }
  public String getMessage() { return message; }
}

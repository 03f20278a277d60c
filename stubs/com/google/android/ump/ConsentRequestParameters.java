/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

public class ConsentRequestParameters {
  /**
   * Stored only: the stub's consent answer ignores both fields, which the real SDK sends with its
   * request.
   */
  private final boolean tagForUnderAgeOfConsent;
  private final ConsentDebugSettings debugSettings;

  ConsentRequestParameters(boolean tagForUnderAgeOfConsent, ConsentDebugSettings debugSettings) {
    this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    this.debugSettings = debugSettings;
  }

  public static class Builder {
    private boolean tagForUnderAgeOfConsent;
    private ConsentDebugSettings debugSettings;

    public Builder setTagForUnderAgeOfConsent(boolean tag) {
      this.tagForUnderAgeOfConsent = tag;
      return this;
    }

    public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
      this.debugSettings = settings;
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(tagForUnderAgeOfConsent, debugSettings);
    }
  }
}

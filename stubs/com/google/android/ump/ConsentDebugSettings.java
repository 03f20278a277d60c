/* Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform, not served
   here): only the members the app calls. No consent server is asked: the update succeeds with
   consent NOT_REQUIRED, so ads may be requested and no form is needed. */
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
  /**
   * Never read: an EEA debug geography still gives NOT_REQUIRED; the real SDK then treats test
   * devices as in the EEA.
   */
  private final int debugGeography;
  private final List<String> testDeviceHashedIds;

  ConsentDebugSettings(int debugGeography, List<String> testDeviceHashedIds) {
    this.debugGeography = debugGeography;
    this.testDeviceHashedIds = testDeviceHashedIds;
  }

  public interface DebugGeography {
    int DEBUG_GEOGRAPHY_DISABLED = 0;
    int DEBUG_GEOGRAPHY_EEA = 1;
  }

  public static class Builder {
    private int debugGeography;
    private final List<String> ids = new ArrayList<>();

    public Builder(Context context) {}

    public Builder setDebugGeography(int geography) {
      this.debugGeography = geography;
      return this;
    }

    public Builder addTestDeviceHashedId(String id) {
      ids.add(id);
      return this;
    }

    public ConsentDebugSettings build() {
      return new ConsentDebugSettings(debugGeography, new ArrayList<>(ids));
    }
  }
}

/* Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only the
   members the app calls, on the real play-services-tasks Task. No server is asked: a fetch completes
   with nothing new, activate has nothing to apply, and the values are the in-app defaults. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private final Map<String, Object> defaults = new HashMap<>();
  private FirebaseRemoteConfigSettings settings;

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) instance = new FirebaseRemoteConfig();
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
    this.defaults.clear();
    this.defaults.putAll(defaults);
    return Tasks.forResult(null);
  }

  public Task<Void> fetch() {
    return Tasks.forResult(null);
  }

  /** Nothing was fetched, so nothing new is activated. */
  public Task<Boolean> activate() {
    return Tasks.forResult(false);
  }

  public String getString(String key) {
    Object value = defaults.get(key);
    return value == null ? "" : String.valueOf(value);
  }

  public long getLong(String key) {
    Object value = defaults.get(key);
    if (value instanceof Number) return ((Number) value).longValue();
    try {
      return value == null ? 0L : Long.parseLong(String.valueOf(value));
    } catch (NumberFormatException e) {
      return 0L;
    }
  }
}

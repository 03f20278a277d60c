/* Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only the
   members the app calls, on the real play-services-tasks Task. No server is asked: a fetch completes
   with nothing new, activate has nothing to apply, and the values are the in-app defaults. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private final Map<String, Object> defaults = new HashMap<>();

  // The library's R8 fields that the app's inlined activate reads: b = its executor, c = the
  // fetched values, d = the active ones. Nothing is ever fetched here, so c stays empty.
  public final Executor b = Executors.newSingleThreadExecutor();
  public final ConfigCache c = new ConfigCache();
  public final ConfigCache d = new ConfigCache();

  /** A cache of one set of values (ConfigCacheClient): b() reads it. */
  public static final class ConfigCache {
    private k9.f_2 values;

    public synchronized Task<k9.f_2> b() {
      return Tasks.forResult(values);
    }

    public synchronized void put(k9.f_2 values) {
      this.values = values;
    }
  }
  private FirebaseRemoteConfigSettings settings;

  public static synchronized FirebaseRemoteConfig getInstance() {
    // Needs no FirebaseApp, unlike the real getInstance, which throws if the default app is not
    // initialized.
    if (instance == null) instance = new FirebaseRemoteConfig();
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    // Stored only; nothing here reads the fetch timeout or minimum fetch interval the real client
    // applies.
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

  private Object value(String key) {
    k9.f_2 active = d.values;
    if (active != null && active.a.containsKey(key)) return active.a.get(key);
    return defaults.get(key);
  }

  public String getString(String key) {
    Object value = value(key);
    return value == null ? "" : String.valueOf(value);
  }

  public long getLong(String key) {
    Object value = value(key);
    if (value instanceof Number) return ((Number) value).longValue();
    try {
      return value == null ? 0L : Long.parseLong(String.valueOf(value));
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  /** R8 name of getLong (the editor reads the interstitial rate through it). */
  public long a(String key) {
    return getLong(key);
  }
}

/* Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only the
   members the app calls, on the real play-services-tasks Task. No server is asked: a fetch completes
   with nothing new, activate has nothing to apply, and the values are the in-app defaults. */
package k9;

import java.util.Map;

/** ConfigContainer under its R8 name: one set of fetched or activated values. */
public final class f_2 {
  public final Map<String, String> a;

  public f_2(Map<String, String> values) {
    this.a = values;
  }
}

/* Stand-in for the AdColony SDK (com.adcolony:sdk 4.x, not served here), under the names the app's
   R8 gave it (package n4; android.support.v4.media.a_2). Only the members the app calls. It shows no
   ads and calls no network: configure succeeds, every request answers "not filled". */
package n4;

import java.util.HashMap;
import java.util.Map;

/** AdColonyAppOptions: e = setPrivacyFrameworkRequired, d = setPrivacyConsentString(framework, "1"). */
public final class AdColonyAppOptions {
  private final Map<String, Boolean> required = new HashMap<>();
  private final Map<String, String> consent = new HashMap<>();

  public AdColonyAppOptions e(String framework, boolean isRequired) {
    required.put(framework, isRequired);
    return this;
  }

  public AdColonyAppOptions d(String framework) {
    consent.put(framework, "1");
    return this;
  }
}

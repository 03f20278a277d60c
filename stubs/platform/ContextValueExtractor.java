/* Stand-in for Firebase (components, background detection, auth), not served here, under the names the
   app's R8 gave it: only the members that app/transport/MultiTypeHandler calls. */
package platform;

import android.content.Context;

/** LibraryVersionComponent.VersionExtractor: a version string read from the context. */
public interface ContextValueExtractor {
  String extract(Context context);
}

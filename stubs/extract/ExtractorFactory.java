/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package extract;

import android.net.Uri;

import java.util.Map;

/** ExtractorsFactory. */
public interface ExtractorFactory {
  Extractor[] createExtractors();

  Extractor[] createExtractorsFor(Uri uri, Map responseHeaders);
}

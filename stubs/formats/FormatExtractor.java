/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package formats;

import extract.Extractor;

/** The one extractor the merged factory offers. */
public final class FormatExtractor implements Extractor {
}

/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

import java.io.IOException;

/** DataSourceException: a data source failed to read. */
public class SourceException extends IOException {
  public SourceException(String message, Throwable cause) {
    super(message, cause);
  }
}

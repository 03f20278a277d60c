/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

/** HttpDataSource: only its failure type. */
public final class HttpSource {
  private HttpSource() {}

  public static final class HttpSourceException extends SourceException {
    public HttpSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}

/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

/** RawResourceDataSource: only its failure type. */
public final class RawResourceSource {
  private RawResourceSource() {}

  public static final class RawResourceSourceException extends SourceException {
    public RawResourceSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}

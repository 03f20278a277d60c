/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

/** ContentDataSource: only its failure type. */
public final class ContentSource {
  private ContentSource() {}

  public static final class ContentSourceException extends SourceException {
    public ContentSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}

/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

/** UdpDataSource: only its failure type. */
public final class UdpSource {
  private UdpSource() {}

  public static final class UdpSourceException extends SourceException {
    public UdpSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}

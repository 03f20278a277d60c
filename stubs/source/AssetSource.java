/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package source;

/** AssetDataSource: only its failure type. */
public final class AssetSource {
  private AssetSource() {}

  public static final class AssetSourceException extends SourceException {
    public AssetSourceException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}

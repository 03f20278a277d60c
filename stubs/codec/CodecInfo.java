/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package codec;

/** MediaCodecInfo: the codec's name. */
public final class CodecInfo {
  public final String name;

  public CodecInfo(String name) {
    this.name = name;
  }
}

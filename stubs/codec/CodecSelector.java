/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package codec;

import java.util.regex.Pattern;

/** MediaCodecUtil: Scorer ranks a codec (higher first). */
public final class CodecSelector {
  private CodecSelector() {}

  public static final Pattern CODEC_PATTERN = Pattern.compile("^\\D?(\\d+)$");

  public interface Scorer {
    int getScore(Object codec);
  }
}

/* Stand-in for media3-common's MimeTypes (media3 is not served here) under the name
   app/listeners/TrackLabelFormatter calls: the track type of a MIME type and the MIME type of an RFC 6381
   codec string, for the common codecs. */
package app.transport;

import android.text.TextUtils;
import java.util.Locale;

public final class CodecUtil {
    private CodecUtil() {
    }

    public static boolean isAudioMimeType(String mimeType) {
        return "audio".equals(topLevelType(mimeType));
    }

    public static boolean isVideoMimeType(String mimeType) {
        return "video".equals(topLevelType(mimeType));
    }

    /** 1 audio, 2 video, 3 text, 4 image, -1 unknown (media3's C.TRACK_TYPE_*). */
    public static int getTrackType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) return -1;
        if (isAudioMimeType(mimeType)) return 1;
        if (isVideoMimeType(mimeType)) return 2;
        // Only the top-level type counts here; media3 also maps application subtitle types to
        // text, id3 and similar to metadata, and checks registered custom types.
        if ("text".equals(topLevelType(mimeType))) return 3;
        if ("image".equals(topLevelType(mimeType))) return 4;
        return -1;
    }

    public static String getMimeTypeFromCodec(String codec) {
        if (codec == null) return null;
        String c = codec.trim().toLowerCase(Locale.US);
        if (c.startsWith("avc1") || c.startsWith("avc3")) return "video/avc";
        if (c.startsWith("hev1") || c.startsWith("hvc1")) return "video/hevc";
        if (c.startsWith("vp9") || c.startsWith("vp09")) return "video/x-vnd.on2.vp9";
        if (c.startsWith("vp8") || c.startsWith("vp08")) return "video/x-vnd.on2.vp8";
        if (c.startsWith("av01")) return "video/av01";
        if (c.startsWith("mp4a")) return "audio/mp4a-latm";
        if (c.startsWith("ac-3") || c.startsWith("dac3")) return "audio/ac3";
        if (c.startsWith("ec-3") || c.startsWith("dec3")) return "audio/eac3";
        if (c.startsWith("opus")) return "audio/opus";
        if (c.startsWith("vorbis")) return "audio/vorbis";
        if (c.startsWith("flac")) return "audio/flac";
        return null;
    }

    private static String topLevelType(String mimeType) {
        if (mimeType == null) return null;
        int slash = mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }
}

/* Stand-in for media3 (the ExoPlayer inside the Yandex ads SDK, not served here) under the names
   app/dispatch/DispatchRunnable uses: renderer event dispatchers and the DRM session manager. Only the
   members called; it plays nothing. */
package util;

import android.os.Build;

/** Util.SDK_INT. */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static final int sdkInt = Build.VERSION.SDK_INT;
}

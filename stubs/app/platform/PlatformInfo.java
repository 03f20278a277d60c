/* Stand-in for media3-common's Util.SDK_INT (media3 is not served here) under the name
   app/listeners/TrackLabelFormatter reads: the API level of the device. */
package app.platform;

import android.os.Build;

public final class PlatformInfo {
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}

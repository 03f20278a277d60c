/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package util;

import android.os.Build;

/** Util.SDK_INT. */
public final class Platform {
  private Platform() {}

  public static final int SDK_VERSION = Build.VERSION.SDK_INT;
}

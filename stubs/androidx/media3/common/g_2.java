/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package androidx.media3.common;

import android.util.SparseBooleanArray;

/** FlagSet: a set of int flags. */
public final class g_2 {
  private final SparseBooleanArray flags = new SparseBooleanArray();

  public boolean contains(int flag) {
    // Nothing ever adds flags, so this always gives false.
    return flags.get(flag);
  }
}

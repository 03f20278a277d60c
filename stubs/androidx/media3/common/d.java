/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package androidx.media3.common;

import android.os.Bundle;

/** Bundleable: an object that can be rebuilt from a Bundle by its creator (a_2). */
public interface d {
  interface a_2 {
    d fromBundle(Bundle bundle);
  }
}

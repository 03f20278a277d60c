/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.d;
import collect.ArrayFrozenList;

/** BundleableUtil: rebuilds each bundle of a list with the creator. */
public final class BundleLists {
  private BundleLists() {}

  public static ArrayFrozenList fromBundleList(d.a_2 creator, ArrayList bundles) {
    List<d> items = new ArrayList<>();
    for (Object bundle : bundles) items.add(creator.fromBundle((Bundle) bundle));
    return new ArrayFrozenList<>(items);
  }
}

/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package collect;

import java.util.Collection;
import java.util.Collections;

/** Guava's RegularImmutableList; EMPTY is the empty one. */
public final class ArrayFrozenList<E> extends FrozenList<E> {
  public static final ArrayFrozenList EMPTY = new ArrayFrozenList<>(Collections.emptyList());

  public ArrayFrozenList(Collection<? extends E> items) {
    super(items);
  }
}

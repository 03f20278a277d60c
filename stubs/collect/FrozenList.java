/* Stand-in for media3 (androidx.media3, inside the Yandex ads SDK) under the names the app's R8 gave it:
   only the members that the library copies in app/transport call. */
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Guava's ImmutableList as media3 uses it: an unmodifiable copy. */
public class FrozenList<E> extends AbstractList<E> {
  private final List<E> items;

  protected FrozenList(Collection<? extends E> items) {
    // Null elements are kept; Guava's ImmutableList throws on them.
    this.items = new ArrayList<>(items);
  }

  public static <E> FrozenList<E> copyOf(Collection<? extends E> items) {
    return new FrozenList<>(items);
  }

  @Override
  public E get(int index) {
    return items.get(index);
  }

  @Override
  public int size() {
    return items.size();
  }
}

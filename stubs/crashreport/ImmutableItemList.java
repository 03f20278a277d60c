/* Stand-in for Firebase Crashlytics' report JSON parsing, repackaged by the app's R8: only the members
   that app/transport/MultiTypeHandler calls. */
package crashreport;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An unmodifiable list of report items. */
public final class ImmutableItemList<E> extends AbstractList<E> {
  private final List<E> items;

  public ImmutableItemList(List<E> items) {
    this.items = new ArrayList<>(items);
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

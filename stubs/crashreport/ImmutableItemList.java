/* Stand-in for Firebase Crashlytics' report JSON parsing, repackaged by the app's R8: only the members
   that app/transport/MultiTypeHandler calls. */
package crashreport;

import collect.FrozenList;

import java.util.List;

/** An unmodifiable list of report items: the same unmodifiable copy as collect.FrozenList. */
public final class ImmutableItemList<E> extends FrozenList<E> {
  public ImmutableItemList(List<E> items) {
    super(items);
  }
}

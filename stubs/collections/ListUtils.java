/* Stand-in for the Kotlin standard library (served; this hands on to it) under the name the
   decompiled DispatchingClickListener gives it. Only the member called. */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    /** CollectionsKt.firstOrNull: the first element, or null for an empty list. */
    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}

/*
 * Orders AddTagTag items by editor tag name. compareValues puts a null name first.
 */
package app.addtags;

import java.util.Comparator;

public final class ItemNameComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AddTagTag) t).editorTag.name, ((AddTagTag) t2).editorTag.name);
    }
}

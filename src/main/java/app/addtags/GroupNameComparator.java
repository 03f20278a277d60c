/*
 * Orders AddTagGroup items by editor group name. compareValues puts a null name first.
 */
package app.addtags;

import java.util.Comparator;

public final class GroupNameComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AddTagGroup) t).editorGroup.name, ((AddTagGroup) t2).editorGroup.name);
    }
}

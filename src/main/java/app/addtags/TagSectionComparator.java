package app.addtags;

import java.util.Comparator;

/**
 * Orders tables by their editor table name.
 */
public final class TagSectionComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((AddTagTable) t).editorTable.name, ((AddTagTable) t2).editorTable.name);
    }
}

/*
 * Sorts tag-list tables by name using Kotlin's compareValues, which places a null name before any
 * non-null one.
 */
package app.editor;

import java.util.Comparator;

import app.exif.model.EditorTable;

public final class TableComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        // Orders EditorTable elements by name. Any other element type fails the cast.
        return kotlin.comparisons.ComparisonsKt.compareValues(((EditorTable) first).name, ((EditorTable) second).name);
    }
}

/*
 * Orders EditorGroup objects by name with Kotlin's compareValues, which places a null name before
 * any non-null name.
 */
package app.editor;

import java.util.Comparator;

import app.exif.model.EditorGroup;

public final class GroupComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((EditorGroup) first).name, ((EditorGroup) second).name);
    }
}

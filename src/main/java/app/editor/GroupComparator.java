package app.editor;

import java.util.Comparator;

import app.exif.model.EditorGroup;

public final class GroupComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Orders EditorGroup elements by name. Any other element type fails the cast.
        return kotlin.comparisons.ComparisonsKt.compareValues(((EditorGroup) t).name, ((EditorGroup) t2).name);
    }
}

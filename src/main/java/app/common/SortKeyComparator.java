/*
 * Compares two add-tags tables by their negated specialTable flag. Boolean.compare puts false
 * first, so a special table (negated to false) sorts before a plain one, and two tables with the
 * same flag compare equal. Both arguments must be AddTagTable.
 */
package app.common;

import java.util.Comparator;

import app.addtags.AddTagTable;

/**
 * Orders rows by a sort key chosen by kind. Kind 6 (the add-tags tables): the special tables
 * (GPS::Main and the QuickTime user tables, EditorTable.specialTable) come first. The sort is
 * stable, so tables with the same key keep their order (by name).
 */
public final class SortKeyComparator implements Comparator<Object> {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Boolean.compare(!((AddTagTable) first).editorTable.specialTable, !((AddTagTable) second).editorTable.specialTable);
    }
}

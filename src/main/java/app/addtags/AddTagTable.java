/*
 * Holds one EditorTable and the AddTagTag entries offered for it, with equality based on both.
 */
package app.addtags;

import androidx.annotation.NonNull;

import app.exif.model.EditorTable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AddTagTable extends AddTagItem {

    @NonNull
    public final EditorTable editorTable;

    /**
     * Starts empty and is filled by callers; AddEditorDataCoroutine reads each entry's checked
     * flag.
     */
    @NonNull
    public final ArrayList<AddTagTag> addTagTags;

    public AddTagTable(@NonNull EditorTable editorTable) {
        this.editorTable = editorTable;
        this.addTagTags = new ArrayList<>();
    }

    /**
     * Two tables are equal when their EditorTables are equal and their tag lists match element by
     * element, in order.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddTagTable)) {
            return false;
        }
        AddTagTable other = (AddTagTable) obj;
        if (!Intrinsics.areEqual(this.editorTable, other.editorTable)) return false;
        return Intrinsics.areEqual(this.addTagTags, other.addTagTags);
    }

    /**
     * Matches equals; the hash changes as addTagTags changes, so don't mutate the list while the
     * table is a key in a hash-based collection.
     */
    @Override
    public final int hashCode() {
        int result = this.editorTable.hashCode();
        return (31 * result) + this.addTagTags.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "AddTagTable(editorTable=" + this.editorTable + ", addTagTags=" + this.addTagTags + ")";
    }
}

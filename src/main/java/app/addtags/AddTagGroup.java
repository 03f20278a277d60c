package app.addtags;

import androidx.annotation.NonNull;

import app.exif.model.EditorGroup;
import app.exif.model.MediaObject;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class AddTagGroup extends AddTagItem {

    @NonNull
    public final EditorGroup editorGroup;

    @NonNull
    public final ArrayList<AddTagTable> addTagTables;

    @NonNull
    public final ArrayList<MediaObject> mediaObjects;

    // Created on first use with a value of 0.
    @NonNull
    public final Lazy<androidx.lifecycle.MutableLiveData<Integer>> countState;

    /**
     * Starts with empty table and item lists. The count holder is built only when countState is
     * first read.
     */
    public AddTagGroup(@NonNull EditorGroup editorGroup) {
        this.editorGroup = editorGroup;
        this.addTagTables = new ArrayList<>();
        this.mediaObjects = new ArrayList<>();
        this.countState = kotlin.LazyKt.lazy(() -> {
            // The initial value is set without setValue's main-thread check: the count may be
            // first read on a background thread.
            return new androidx.lifecycle.MutableLiveData<Integer>(0);
        });
    }

    /**
     * Equality uses only the group and its tables. Groups that differ only in mediaObjects or count
     * compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddTagGroup)) {
            return false;
        }
        AddTagGroup other = (AddTagGroup) obj;
        if (!Intrinsics.areEqual(this.editorGroup, other.editorGroup)) return false;
        return Intrinsics.areEqual(this.addTagTables, other.addTagTables);
    }

    /**
     * Must use the same two fields as equals: 31 * group hash + tables hash.
     */
    @Override
    public final int hashCode() {
        int result = this.editorGroup.hashCode();
        return (31 * result) + this.addTagTables.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "AddTagGroup(editorGroup=" + this.editorGroup + ", addTagTables=" + this.addTagTables + ")";
    }
}

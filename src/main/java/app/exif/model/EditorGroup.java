/*
 * Models one group of the tag editor: a named group with its tables, the media objects it covers
 * and a lazily created count LiveData that starts at 0. Tables are found by name with a linear
 * search. Equality and hashing use only the name, media objects, tables and group definition, so
 * the dirty and enabled flags and the count never affect them. An EditorTable's hash uses this
 * group's name rather than the group's hash, which keeps the two from calling into each other.
 */
package app.exif.model;

import exiftags.GroupWithTables;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class EditorGroup extends TagEditor {
    public final kotlin.Lazy countLiveData;
    public boolean dirty;
    public final ArrayList<EditorTable> editorTables;
    // the callers' other name for editorTables (set with it)
    public final ArrayList<EditorTable> tables;
    public boolean enabled;
    public final GroupWithTables groupWithTables;
    public final ArrayList<MediaObject> mediaObjects;
    public final String name;

    public EditorGroup(String name, GroupWithTables groupWithTables) {
        super();
        ArrayList<MediaObject> mediaObjects = new ArrayList<>();
        ArrayList<EditorTable> editorTables = new ArrayList<>();
        this.name = name;
        this.mediaObjects = mediaObjects;
        this.editorTables = editorTables;
        // Both fields point to one list, so adding or removing through either is seen by both.
        this.tables = editorTables;
        this.groupWithTables = groupWithTables;
        this.enabled = true;
        this.countLiveData = kotlin.LazyKt.lazy(LiveDataFactory.instance);
    }

    /**
     * Returns the first table whose name equals the argument, or null when none does or the list
     * is empty; with duplicate names, the later tables are never reached.
     */
    public final EditorTable findTable(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Iterator<EditorTable> it = this.editorTables.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            EditorTable next = it.next();
            if (Intrinsics.areEqual(next.name, name)) {
                return next;
            }
        }
    }

    /**
     * Each call casts whatever countLiveData yields, so it must hold a MutableLiveData.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> getCount() {
        return (androidx.lifecycle.MutableLiveData) this.countLiveData.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EditorGroup) {
            EditorGroup editorGroup = (EditorGroup) obj;
            if (Intrinsics.areEqual(this.name, editorGroup.name) && Intrinsics.areEqual(this.mediaObjects, editorGroup.mediaObjects) && Intrinsics.areEqual(this.editorTables, editorGroup.editorTables) && Intrinsics.areEqual(this.groupWithTables, editorGroup.groupWithTables)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes name, mediaObjects, editorTables and groupWithTables with the usual factor of 31;
        // name and groupWithTables are dereferenced directly, so both must be non-null here.
        int hashCode = this.editorTables.hashCode();
        return this.groupWithTables.hashCode() + ((hashCode + ((this.mediaObjects.hashCode() + (this.name.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "EditorGroup(name=" + this.name + ", mediaObjects=" + this.mediaObjects + ", editorTables=" + this.editorTables + ", groupWithTables=" + this.groupWithTables + ")";
    }

    // the callers' other names for the fields
    public final boolean isDirty() {
        return dirty;
    }


    public final EditorTable getTable(String name) {
        return findTable(name);
    }
}

package app.exif.model;

import exiftags.GroupWithTables;

import ef.k_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A named group of editor tables. Only name, mediaObjects, editorTables and groupWithTables count
 * for equality; enabled, dirty and the count do not.
 */
public final class EditorGroup extends TagEditor {
    public final qe.i_2 countLiveData;
    public boolean dirty;
    public final ArrayList<EditorTable> editorTables;
    public boolean enabled;
    public final GroupWithTables groupWithTables;
    public final ArrayList<MediaObject> mediaObjects;
    public final String name;

    public EditorGroup(String str, GroupWithTables groupWithTables) {
        super();
        ArrayList<MediaObject> mediaObjects = new ArrayList<>();
        ArrayList<EditorTable> editorTables = new ArrayList<>();
        this.name = str;
        this.mediaObjects = mediaObjects;
        this.editorTables = editorTables;
        this.groupWithTables = groupWithTables;
        this.enabled = true;
        this.countLiveData = androidx.activity.q_2.B0(LiveDataFactory.instance);
    }

    /**
     * Returns the first matching table in list order, or null when nothing matches or the list is
     * empty.
     */
    public final EditorTable findTable(String str) {
        k_2.f(str, "name");
        Iterator<EditorTable> it = this.editorTables.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            EditorTable next = it.next();
            if (k_2.b(next.name, str)) {
                return next;
            }
        }
    }

    /**
     * Each call casts whatever countLiveData yields, so it must hold an s_2.
     */
    public final androidx.lifecycle.s_2<Integer> getCount() {
        return (androidx.lifecycle.s_2) this.countLiveData.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EditorGroup) {
            EditorGroup editorGroup = (EditorGroup) obj;
            if (k_2.b(this.name, editorGroup.name) && k_2.b(this.mediaObjects, editorGroup.mediaObjects) && k_2.b(this.editorTables, editorGroup.editorTables) && k_2.b(this.groupWithTables, editorGroup.groupWithTables)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Name and groupWithTables must be non-null here. The hash follows the current list
        // contents and order, so adding or reordering tables changes it.
        int hashCode = this.editorTables.hashCode();
        return this.groupWithTables.hashCode() + ((hashCode + ((this.mediaObjects.hashCode() + (this.name.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "EditorGroup(name=" + this.name + ", mediaObjects=" + this.mediaObjects + ", editorTables=" + this.editorTables + ", groupWithTables=" + this.groupWithTables + ")";
    }
}

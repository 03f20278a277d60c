/*
 * Models one table inside an EditorGroup: its name, owning group, the editor tags it holds, the
 * media objects it covers, and UI flags for expansion, selection and enablement. The constructor
 * marks the table as special or QuickTime from its exact name, and those two flags never change
 * afterwards. Tags are found by name with a linear search. Equality and hashing use the name, the
 * group, the tag list and the table definition; the UI flags and objects are left out.
 */
package app.exif.model;

import exiftags.TableWithTags;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.models.EditorTag;

import java.util.ArrayList;
import java.util.Iterator;

public final class EditorTable extends TagEditor {
    /**
     * The owning group; hashCode and toString read its name, so it must be non-null for them.
     */
    public final EditorGroup group;
    public final ArrayList<EditorTag> editorTags;
    // the callers' other name for editorTags (set with it)
    public final ArrayList<EditorTag> tags;
    public boolean expanded;
    public boolean selected;
    public final String name;
    public final ArrayList<MediaObject> objects;
    public final TableWithTags tableWithTags;
    public boolean enabled;
    // GPS::Main or one of the QuickTime tables
    public final boolean specialTable;
    public final boolean quickTimeTable;

    public EditorTable(String name, EditorGroup group, TableWithTags tableWithTags) {
        super();
        ArrayList<EditorTag> editorTags = new ArrayList<>();
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.group = group;
        this.editorTags = editorTags;
        this.tags = editorTags;
        this.tableWithTags = tableWithTags;
        this.objects = new ArrayList<>();
        this.enabled = true;
        // Names match exactly and with case: "QuickTime::Keys" sets both quickTimeTable and
        // specialTable, "GPS::Main" sets only specialTable, and "gps::main" sets neither.
        boolean gpsTable = Intrinsics.areEqual(name, "GPS::Main");
        boolean quickTime = Intrinsics.areEqual(name, "QuickTime::ItemList") || Intrinsics.areEqual(name, "QuickTime::Keys") || Intrinsics.areEqual(name, "QuickTime::UserData");
        this.quickTimeTable = quickTime;
        this.specialTable = gpsTable || quickTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EditorTable) {
            EditorTable editorTable = (EditorTable) obj;
            // The groups are compared with EditorGroup.equals, which in turn compares the groups'
            // table lists.
            if (Intrinsics.areEqual(this.name, editorTable.name) && Intrinsics.areEqual(this.group, editorTable.group) && Intrinsics.areEqual(this.editorTags, editorTable.editorTags) && Intrinsics.areEqual(this.tableWithTags, editorTable.tableWithTags)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first tag with the given name, or null when there is none; duplicates after the
     * first are never returned.
     */
    public final EditorTag findTag(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Iterator<EditorTag> it = this.editorTags.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            EditorTag next = it.next();
            if (Intrinsics.areEqual(next.name, name)) {
                return next;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Group and tableWithTags must be non-null. The hash changes whenever editorTags gains,
        // loses or reorders entries.
        // The group counts by its name, as its own hash takes this table's.
        return this.tableWithTags.hashCode() + ((this.editorTags.hashCode() + ((this.group.name.hashCode() + (this.name.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Only the group's name is printed, since the group's own toString prints its tables.
        return "EditorTable(name=" + this.name + ", g0=" + this.group.name + ", editorTags=" + this.editorTags + ", tableWithTags=" + this.tableWithTags + ")";
    }

    // the callers' other names for the fields
    public final boolean isExpanded() {
        return expanded;
    }

    public final boolean isSpecialTable() {
        return specialTable;
    }

    public final boolean isQuickTimeTable() {
        return quickTimeTable;
    }


    public final net.garnovan.android.dalbevik.models.EditorTag getTag(String name) {
        return findTag(name);
    }
}

/*
 * Holds one editor tag across several media objects. The tag keeps a shared value, a display label
 * and a pending edit. Each EditorTagObjAttr in attributes keeps one object's read value, pending
 * value and ChangeState. The mutators edit those per-object entries and end in updateState, which
 * folds their states into the tag's state. refresh ends by calling reset, and recycle ends by
 * calling refresh, so each also does the later steps. origins, objects, values and objAttrs are
 * the very same list as attributes.
 */
package net.garnovan.android.dalbevik.models;

import java.util.ArrayList;

import app.exif.model.ChangeState;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;
import app.exif.model.MediaObject;
import app.exif.model.TagEditor;
import exiftags.TagWithItems;

/**
 * One tag of an EditorTable with one attribute (EditorTagObjAttr) per object that has or may take
 * it. value is the value all objects share (null when they differ), newValue the pending edit.
 */
public class EditorTag extends TagEditor {
    public final EditorTable table;
    public final String tagId;
    public final String name;
    public Object value;
    public Object originalValue;
    public String valueName;
    public Object newValue;
    public String newName;
    // marked for deletion
    public boolean dirty;
    // false: the tag is shown but never written
    public boolean saveChanges = true;
    // an inline editor is open on the row
    public boolean isPending;
    public ChangeState state = ChangeState.NOT_SET;
    public final ArrayList<EditorTagObjAttr> attributes;
    public final TagWithItems tagWithItems;
    // the callers' other names for the per-object attributes
    public final ArrayList<EditorTagObjAttr> origins;
    public final ArrayList<EditorTagObjAttr> objects;
    public final ArrayList<EditorTagObjAttr> values;
    public final ArrayList<EditorTagObjAttr> objAttrs;
    // the state read for a tag of a single object
    public ChangeState modified;

    /**
     * The given list is stored as is and shared by the four alias fields, so a change made through
     * any of them shows in all.
     */
    public EditorTag(EditorTable table, String tagId, String name, Object value, Object originalValue, String valueName,
                     Object newValue, boolean dirty, ArrayList<EditorTagObjAttr> attributes, TagWithItems tagWithItems) {
        this.table = table;
        this.tagId = tagId;
        this.name = name;
        this.value = value;
        this.originalValue = originalValue;
        this.valueName = valueName;
        this.newValue = newValue;
        this.dirty = dirty;
        this.attributes = attributes;
        this.tagWithItems = tagWithItems;
        this.origins = attributes;
        this.objects = attributes;
        this.values = attributes;
        this.objAttrs = attributes;
    }

    // mask 464 (the only one used) leaves valueName, newValue, dirty and the attributes at their defaults
    public EditorTag(EditorTable table, String tagId, String name, Object value, Object originalValue, TagWithItems tagWithItems, int mask) {
        this(table, tagId, name, value, originalValue, null, null, false, new ArrayList<>(), tagWithItems);
    }

    public final String getTagName() {
        return name;
    }

    public final boolean isCoordinates() {
        return "GPSCoordinates".equals(name);
    }

    // edited on the map picker
    public final boolean getMapEnabled() {
        return isCoordinates() || "CUSTOM_GPS_TAG_LOCATION".equals(name) || "CUSTOM_GPS_TAG_DESTINATION".equals(name);
    }

    public final Object getEditedValue() {
        return newValue;
    }

    public final boolean isEditable() {
        // Needs all four: saved changes, an enabled table, an enabled table group, and a non-zero
        // writable flag on the tag.
        return saveChanges && table.enabled && table.group.enabled && tagWithItems.tag.writable != 0;
    }

    public final EditorTagObjAttr findOrigin(MediaObject mediaObject) {
        for (EditorTagObjAttr attr : attributes) {
            // Compared by identity, so only the same MediaObject instance matches; the result is
            // null when no attribute has it.
            if (attr.mediaObject == mediaObject) {
                return attr;
            }
        }
        return null;
    }

    // the object's read value, null when the object does not have the tag
    public final Object getValue(MediaObject mediaObject) {
        EditorTagObjAttr attr = findOrigin(mediaObject);
        return attr != null ? attr.value : null;
    }

    // the text shown for the tag: the label of its value, or the value (list values joined)
    public final String getDisplayValue() {
        // A pending edit wins: value "1" labelled "Yes" shows "Yes", but once newValue is "2" with
        // no newName it shows "2".
        Object shown = newValue != null ? newValue : value;
        String name = newValue != null ? newName : valueName;
        if (name != null) {
            return name;
        }
        if (shown instanceof String[]) {
            // A list value {"a", "b"} shows as "a, b".
            return String.join(", ", (String[]) shown);
        }
        return shown != null ? shown.toString() : null;
    }

    // Takes the value all objects share (null when they differ) as the tag's value, and drops edits.
    public void refresh() {
        // Values "x","x" give "x" and "x","y" give null; "x" beside an object without the tag
        // (null) also gives null, and no attributes gives null.
        Object shared = null;
        boolean first = true;
        for (EditorTagObjAttr attr : attributes) {
            if (first) {
                shared = attr.value;
                first = false;
            } else if (!sameValue(shared, attr.value)) {
                shared = null;
                break;
            }
        }
        value = shared;
        originalValue = shared;
        if (shared == null) {
            valueName = null;
        }
        // reset runs first, so originalState captures the freshly reset ORIGINAL or NOT_SET states
        // rather than earlier edits.
        reset();
        for (EditorTagObjAttr attr : attributes) {
            attr.originalState = attr.state;
        }
    }

    // Drops the pending edit of the tag and of each object.
    public void reset() {
        newValue = null;
        newName = null;
        dirty = false;
        isPending = false;
        for (EditorTagObjAttr attr : attributes) {
            attr.newValue = attr.value;
            attr.state = attr.value != null ? ChangeState.ORIGINAL : ChangeState.NOT_SET;
        }
        updateState();
    }

    // Forgets the read values: the tag becomes new for every object.
    public void recycle() {
        for (EditorTagObjAttr attr : attributes) {
            // With every read value gone, refresh finds no shared value and reset marks each
            // object NOT_SET.
            attr.value = null;
        }
        refresh();
    }

    // Marks the tag deleted on every object that has it.
    public void remove() {
        newValue = "";
        newName = null;
        for (EditorTagObjAttr attr : attributes) {
            attr.newValue = "";
            // Objects that never had the tag stay NOT_SET, so only objects with a value are marked
            // DELETED.
            attr.state = attr.value != null ? ChangeState.DELETED : ChangeState.NOT_SET;
        }
        updateState();
    }

    public void clear() {
        remove();
    }

    // The tag's state from its objects' states.
    public void updateState() {
        int modified = 0, deleted = 0, unchanged = 0, withValue = 0;
        Object shared = null;
        boolean differ = false;
        for (EditorTagObjAttr attr : attributes) {
            if (attr.state == ChangeState.MODIFIED) modified++;
            else if (attr.state == ChangeState.DELETED) deleted++;
            else unchanged++;
            if (attr.value != null) {
                // differ flags any mismatch among objects that have a value; objects without one
                // are skipped.
                if (withValue > 0 && !sameValue(shared, attr.value)) differ = true;
                shared = attr.value;
                withValue++;
            }
        }
        int count = attributes.size();
        if (count <= 1) {
            state = count == 0 ? ChangeState.NOT_SET : attributes.get(0).state;
        } else if (modified + deleted == 0) {
            state = withValue == 0 ? ChangeState.NOT_SET
                    : withValue < count ? ChangeState.MULTIPLE_PARTIAL_ORIGINAL
                    : differ ? ChangeState.MULTIPLE_ORIGINAL : ChangeState.ORIGINAL;
        } else if (unchanged == 0) {
            // Every object edited: two DELETED objects give MULTIPLE_DELETED, but one MODIFIED
            // among them makes it MULTIPLE_MODIFIED.
            state = modified == 0 ? ChangeState.MULTIPLE_DELETED : ChangeState.MULTIPLE_MODIFIED;
        } else {
            // Mixed: one MODIFIED beside ORIGINAL objects gives MULTIPLE_PARTIAL_MODIFIED, and one
            // DELETED beside unchanged objects gives MULTIPLE_PARTIAL_DELETED.
            state = modified > 0 ? ChangeState.MULTIPLE_PARTIAL_MODIFIED : ChangeState.MULTIPLE_PARTIAL_DELETED;
        }
    }

    private static boolean sameValue(Object a, Object b) {
        // String[] values are compared element by element, because array equals only checks
        // identity; two nulls count as equal.
        if (a instanceof String[] && b instanceof String[]) {
            return java.util.Arrays.equals((String[]) a, (String[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }
}

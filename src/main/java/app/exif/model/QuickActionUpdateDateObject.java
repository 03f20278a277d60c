package app.exif.model;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.models.EditorTag;

public final class QuickActionUpdateDateObject {
    public kotlin.Pair<String, String> argument;
    public final String groupName;
    public EditorTag tag;
    public final String tableName;
    public final String tagName;
    public final boolean utcDateTime;
    // ApplyDatesAction's names: the group and table names, whether the date is converted to UTC,
    // the session's tag found for them and the change written for each file
    public final String group;
    public final String table;
    public final boolean convertDate;
    public EditorTag editorTag;
    public kotlin.Pair<String, String> change;

    public QuickActionUpdateDateObject(String groupName, String tableName, String tagName, boolean utcDateTime, int mask) {
        // Bit 8 overrides the passed utcDateTime. For example, mask 40 (8 | 32) gives utcDateTime true and
        // argument ("", "").
        if ((mask & 8) != 0) {
            utcDateTime = true;
        }
        kotlin.Pair<String, String> pair = null;
        // Only bit 32 gives argument a value. Without it, pair is still null when it reaches the null check
        // and the field.
        if ((mask & 32) != 0) {
            pair = new kotlin.Pair<>("", "");
        }
        Intrinsics.checkNotNullParameter(pair, "arg");
        this.groupName = groupName;
        this.tableName = tableName;
        this.tagName = tagName;
        this.utcDateTime = utcDateTime;
        this.tag = null;
        this.argument = pair;
        this.group = groupName;
        this.table = tableName;
        this.convertDate = utcDateTime;
    }

    @Override
    public final int hashCode() {
        // tag and argument are mutable and part of the hash, so assigning either one changes
        // hashCode.
        int namesHash = (this.tagName.hashCode() + (this.tableName.hashCode() + this.groupName.hashCode() * 31) * 31) * 31;
        int utcHash = (namesHash + (this.utcDateTime ? 1 : 0)) * 31;
        EditorTag editorTag = this.tag;
        return this.argument.hashCode() + ((utcHash + (editorTag == null ? 0 : editorTag.hashCode())) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof QuickActionUpdateDateObject) {
            QuickActionUpdateDateObject quickActionUpdateDateObject = (QuickActionUpdateDateObject) obj;
            if (Intrinsics.areEqual(this.groupName, quickActionUpdateDateObject.groupName) && Intrinsics.areEqual(this.tableName, quickActionUpdateDateObject.tableName) && Intrinsics.areEqual(this.tagName, quickActionUpdateDateObject.tagName) && this.utcDateTime == quickActionUpdateDateObject.utcDateTime && Intrinsics.areEqual(this.tag, quickActionUpdateDateObject.tag) && Intrinsics.areEqual(this.argument, quickActionUpdateDateObject.argument)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "QuickActionUpdateDateObject(groupName=" + this.groupName + ", tableName=" + this.tableName + ", tagName=" + this.tagName + ", utcDateTime="
                + this.utcDateTime + ", tag=" + this.tag + ", arg=" + this.argument + ")";
    }
}

/*
 * Links an extension identifier to a group through plain int ids and carries a flag. The flag's 2
 * bit drives isFlagged, isWritable and isEnabled. All four fields are final and take part in
 * equals and hashCode, so instances keep a stable hash and work as keys in hash collections.
 */
package exiftags;

import java.util.ArrayList;

public final class ExtensionGroup {

    public final int id;

    public final int extensionIdentifierId;

    public final int groupId;

    public final int flag;

    // true when bit 2 of the flag is set
    public boolean isFlagged() {
        final Integer tempFlag = flag;
        final int flag = (tempFlag != null) ? tempFlag : 0;
        // Masks the flag with 2: flag 3 gives 2 and returns true, while flag 4 gives 0 and returns
        // false.
        return (flag & 2) == 2;
    }

    // ExifTool can write this group in files of the extension's type
    public boolean isWritable() {
        // Answers from the same bit as isFlagged, so it always agrees with isEnabled.
        return isFlagged();
    }

    // the group takes tags for files of the extension's type (the same bit)
    public boolean isEnabled() {
        return isFlagged();
    }

    /**
     * The second parameter is stored in extensionIdentifierId.
     */
    public ExtensionGroup(final int id, final int extensionId, final int groupId, final int flag) {
        this.id = id;
        this.extensionIdentifierId = extensionId;
        this.groupId = groupId;
        this.flag = flag;
        new ArrayList<>();
    }

    @Override
    public String toString() {
        return "ExtensionGroup(id=" + this.id + ", extensionIdentifierId=" + this.extensionIdentifierId
                + ", groupId=" + this.groupId + ", flag=" + this.flag + ')';
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ExtensionGroup)) {
            return false;
        }

        final ExtensionGroup that = (ExtensionGroup) other;
        if (this.id != that.id) {
            return false;
        }

        if (this.extensionIdentifierId != that.extensionIdentifierId) {
            return false;
        }

        if (this.groupId != that.groupId) {
            return false;
        }
        return this.flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Example: id 1, extensionIdentifierId 2, groupId 3 and flag 2 give ((31 + 2) * 31 + 3) *
        // 31 + 2 = 31808.
        return ((this.id * 31 + this.extensionIdentifierId) * 31 + this.groupId) * 31 + this.flag;
    }
}

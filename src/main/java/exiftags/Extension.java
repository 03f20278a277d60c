/*
 * Holds one extension row: a numeric id, a name and an extension identifier id, with value
 * equality over all three fields. The constructor rejects a null name, so hashCode and equals can
 * use the name without a null guard.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class Extension {

    public final int id;

    public final String name;

    public final int extensionIdentifierId;

    public Extension(final int id, final String name, final int extensionIdentifierId) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.extensionIdentifierId = extensionIdentifierId;
    }

    @Override
    public int hashCode() {
        // Example: id 1, name "a" (hash 97) and extensionIdentifierId 2 give (31 + 97) * 31 + 2 =
        // 3970.
        return (this.id * 31 + this.name.hashCode()) * 31 + this.extensionIdentifierId;
    }

    @Override
    public String toString() {
        return "Extension(id=" + this.id + ", name=" + this.name + ", extensionIdentifierId="
                + this.extensionIdentifierId + ')';
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Extension)) {
            return false;
        }

        final Extension that = (Extension) other;
        if (this.id != that.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        return this.extensionIdentifierId == that.extensionIdentifierId;
    }
}

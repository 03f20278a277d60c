/*
 * Describes an extension identifier by id, name, a flag value and a description, with value
 * equality over all four fields. Name and desc are checked for null at construction, so hashCode
 * can call their hashCode without a guard.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionIdentifier {
    public final int id;

    public final String name;

    public final int flag;

    public final String desc;

    /**
     * The parameter order is id, flag, name, desc, which differs from the order the fields are
     * declared and printed, so callers must pass the flag second.
     */
    public ExtensionIdentifier(final int id, final int flag, final String name,
                                      final String desc) {
        Intrinsics.checkNotNullParameter(name,"name");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.desc = desc;
    }

    @Override
    public int hashCode() {
        return ((this.id * 31 + this.name.hashCode()) * 31 + this.flag) * 31 + this.desc.hashCode();
    }

    @Override
    public String toString() {
        return "ExtensionIdentifier(id=" + this.id + ", name=" + this.name + ", flag=" + this.flag
                + ", desc=" + this.desc + ')';
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ExtensionIdentifier)) {
            return false;
        }

        final ExtensionIdentifier that = (ExtensionIdentifier) other;
        if (this.id != that.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }

        if (this.flag != that.flag) {
            return false;
        }
        // Fields are compared in declaration order, and the first difference ends the check.
        return Intrinsics.areEqual(this.desc, that.desc);
    }
}

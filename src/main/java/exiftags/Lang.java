/*
 * Describes a language entry by id, lang string and description, with value equality over all
 * three fields.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

public final class Lang {

    public final int id;

    public final String lang;

    public final String desc;

    /**
     * Both strings must be non-null, which hashCode relies on when it calls their hashCode.
     */
    public Lang(final int id, String lang, final String desc) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.id = id;
        this.lang = lang;
        this.desc = desc;
    }


    @Override
    public String toString() {
        return "Lang(id=" + this.id + ", lang=" + this.lang + ", desc=" + this.desc + ')';
    }

    @Override
    public int hashCode() {
        // Example: id 1, lang "a" (97) and desc "b" (98) give (31 + 97) * 31 + 98 = 4066.
        return (this.id * 31 + this.lang.hashCode()) * 31 + this.desc.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Lang)) {
            return false;
        }

        final Lang that = (Lang) other;
        if(this.id != that.id) {
            return false;
        }

        if(!Intrinsics.areEqual(this.lang, that.lang)) {
            return false;
        }
        return Intrinsics.areEqual(this.desc, that.desc);
    }
}

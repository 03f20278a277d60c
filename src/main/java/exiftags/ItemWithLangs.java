/*
 * Pairs an Item with its Lang entries. Equality and hash cover both fields.
 */
package exiftags;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemWithLangs {

    public final Item item;

    public final List<Lang> langs;

    /**
     * Neither argument is checked for null. equals tolerates null fields through
     * Intrinsics.areEqual, but hashCode calls their hashCode and throws on null.
     */
    public ItemWithLangs(final Item item, final List<Lang> langs) {
        this.item = item;
        this.langs = langs;
    }

    @Override
    public String toString() {
        return "ItemWithLangs(item=" + this.item + ", langs=" + this.langs + ')';
    }

    @Override
    public int hashCode() {
        return this.item.hashCode() * 31 + this.langs.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ItemWithLangs)) {
            return false;
        }

        final ItemWithLangs that = (ItemWithLangs)other;
        if (!Intrinsics.areEqual(this.item, that.item)) {
            return false;
        }

        // List equality compares langs element by element in order, so the same languages in
        // another order make the objects unequal.
        return Intrinsics.areEqual(this.langs, that.langs);
    }
}

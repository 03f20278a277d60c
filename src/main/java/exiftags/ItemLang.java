/*
 * An immutable join row holding its own id and the ids of the item and the description it links.
 */
package exiftags;

/** A row of `item_lang`: links one description (`lang`) to a `item` row. */
public final class ItemLang {
    public final int id;
    public final int itemId;
    public final int langId;

    public ItemLang(final int id, final int itemId, final int langId) {
        this.id = id;
        this.itemId = itemId;
        this.langId = langId;
    }
}

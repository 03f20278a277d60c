/*
 * An immutable join row holding its own id and the ids of the table and the description it links.
 */
package exiftags;

/** A row of `table_lang`: links one description (`lang`) to a `t` row. */
public final class TableLang {
    public final int id;
    public final int tableId;
    public final int langId;

    public TableLang(final int id, final int tableId, final int langId) {
        this.id = id;
        this.tableId = tableId;
        this.langId = langId;
    }
}

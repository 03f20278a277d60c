/*
 * An immutable join row holding its own id and the ids of the tag and the description it links.
 */
package exiftags;

/** A row of `tag_lang`: links one description (`lang`) to a `tag` row. */
public final class TagLang {
    public final int id;
    public final int tagId;
    public final int langId;

    public TagLang(final int id, final int tagId, final int langId) {
        this.id = id;
        this.tagId = tagId;
        this.langId = langId;
    }
}

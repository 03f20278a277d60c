package app.addtags;

/**
 * A row of the add-tags list: a table header (AddTagTable) or a tag (AddTagTag); AddTagGroup is
 * the page of one group.
 */
public abstract class AddTagItem {
}

package app.exif.model;

/** Common base of the rows of the tag list: EditorGroup, EditorTable and EditorTag. */
public abstract class TagEditor {
}

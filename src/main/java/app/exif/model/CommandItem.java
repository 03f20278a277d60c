/*
 * Pairs a fixed argument type with mutable text and a mutable document list. The constructor
 * leaves children null until a caller assigns it.
 */
package app.exif.model;

import documents.InputDocument;

import java.util.ArrayList;

/** One argument row of a custom ExifTool command. */
public final class CommandItem {
    public enum CommandItemType {
        TEXT,
        INPUT_FILES,
        OUTPUT_FILE
    }

    public final CommandItemType type;
    public String text;
    /** The documents of an input-files row (its chips) or the picked file of the output row. */
    public ArrayList<InputDocument> children;

    public CommandItem(CommandItemType type, String text) {
        this.type = type;
        this.text = text;
    }
}

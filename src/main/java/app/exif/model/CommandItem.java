package app.exif.model;

import android.net.Uri;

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
    public ArrayList<Uri> children;

    public CommandItem(CommandItemType type, String text) {
        this.type = type;
        this.text = text;
    }
}

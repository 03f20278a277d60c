/*
 * Holds one EditorTag offered for adding, with a checked flag, a value and a value text that
 * AddEditorDataCoroutine copies onto the tag.
 */
package app.addtags;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.garnovan.android.dalbevik.models.EditorTag;

public class AddTagTag extends AddTagItem {

    /**
     * Only checked entries are applied to the editor data and counted.
     */
    public boolean checked;

    /**
     * Copied to editorTag.newValue; for List-flagged tags only an Object[] is kept.
     */
    @Nullable
    public Object value;

    /**
     * Becomes editorTag.newName and takes precedence over value in toValueText.
     */
    @Nullable
    public String valueText;

    @NonNull
    public final EditorTag editorTag;

    /**
     * Returns the text value if set, else the value as text (lists and arrays joined with commas),
     * or an empty string.
     */
    @NonNull
    public final String toValueText() {
        String text = valueText;
        if (text == null) {
            Object obj = value;
            if (obj instanceof String) {
                text = (String) obj;
            } else if (obj instanceof List) {
                // Example: a List of "a" and "b" gives "a,b"; a limit of -1 means no truncation.
                text = kotlin.collections.CollectionsKt.joinToString((Iterable) obj, ",", "", "", -1, "...", null);
            } else if (obj instanceof Object[]) {
                text = kotlin.collections.ArraysKt.joinToString((Object[]) obj, ",", "", "", -1, "...", null);
            } else {
                text = null;
            }

            if (text == null) {
                text = "";
            }
        }
        return text;
    }

    public AddTagTag(@NonNull EditorTag editorTag) {
        this.editorTag = editorTag;
    }
}

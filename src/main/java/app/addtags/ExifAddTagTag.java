/*
 * An AddTagTag subtype that adds no state; its constructor only forwards the editorTag.
 */
package app.addtags;

import androidx.annotation.NonNull;

import net.garnovan.android.dalbevik.models.EditorTag;

public final class ExifAddTagTag extends AddTagTag {

    public ExifAddTagTag(@NonNull EditorTag editorTag) {
        super(editorTag);
    }
}

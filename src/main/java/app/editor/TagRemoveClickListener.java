package app.editor;

import android.content.DialogInterface;

import net.garnovan.android.dalbevik.models.EditorTag;

import kotlin.jvm.internal.Intrinsics;

public final class TagRemoveClickListener implements DialogInterface.OnClickListener {
    public final TagEditFragment owner;
    public final int position;
    public final EditorTag editorTag;

    public TagRemoveClickListener(int position, EditorTag editorTag, TagEditFragment owner) {
        this.owner = owner;
        this.position = position;
        this.editorTag = editorTag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = TagEditFragment.DEFAULT_FLAG;
        TagEditFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditorTag editorTag = this.editorTag;
        Intrinsics.checkNotNullParameter(editorTag, "$editorTag");
        // The position and tag are fixed when the dialog is built. The button index (which) is not used;
        // deletion is delegated with both captured values.
        TagEditFragment.runDeleteAction(owner, this.position, editorTag);
    }
}

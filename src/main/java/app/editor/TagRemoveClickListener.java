package app.editor;

import android.content.DialogInterface;

import net.garnovan.android.dalbevik.models.EditorTag;

public final class TagRemoveClickListener implements DialogInterface.OnClickListener {
    public final TagEditFragment owner;
    public final int position;
    public final EditorTag editorTag;

    public TagRemoveClickListener(int position2, EditorTag editorTag2, TagEditFragment tagEditFragment) {
        this.owner = tagEditFragment;
        this.position = position2;
        this.editorTag = editorTag2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = TagEditFragment.DEFAULT_FLAG;
        TagEditFragment tagEditFragment = this.owner;
        ef.k_2.f(tagEditFragment, "this$0");
        EditorTag editorTag2 = this.editorTag;
        ef.k_2.f(editorTag2, "$editorTag");
        // The position and tag are fixed when the dialog is built. The button index i is not used;
        // deletion is delegated with both captured values.
        TagEditFragment.runDeleteAction(tagEditFragment, this.position, editorTag2);
    }
}

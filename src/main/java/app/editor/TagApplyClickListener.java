package app.editor;

import android.content.DialogInterface;

import net.garnovan.android.dalbevik.models.EditorTag;
import exiftags.Item;
import exiftags.TagWithItems;

public final class TagApplyClickListener implements DialogInterface.OnClickListener {
    public final ef.a0 selectedIndexRef;
    public final TagWithItems tagWithItems;
    public final TagEditFragment owner;
    public final EditorTag editorTag;
    public final df.a_2 okCallback;

    public TagApplyClickListener(ef.a0 selectedIndex, TagWithItems tagWithItems2, TagEditFragment tagEditFragment, EditorTag editorTag2, df.a_2 callback) {
        this.selectedIndexRef = selectedIndex;
        this.tagWithItems = tagWithItems2;
        this.owner = tagEditFragment;
        this.editorTag = editorTag2;
        this.okCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = TagEditFragment.DEFAULT_FLAG;
        ef.a0 selectedIndex = this.selectedIndexRef;
        ef.k_2.f(selectedIndex, "$selectedIndex");
        TagWithItems tagWithItems2 = this.tagWithItems;
        ef.k_2.f(tagWithItems2, "$tagWithItems");
        TagEditFragment tagEditFragment = this.owner;
        ef.k_2.f(tagEditFragment, "this$0");
        EditorTag editorTag2 = this.editorTag;
        ef.k_2.f(editorTag2, "$editorTag");
        df.a_2 callback = this.okCallback;
        ef.k_2.f(callback, "$okCallback");
        int index = selectedIndex.b;
        // -1 means no choice was made, so nothing is applied. Any other value must be a valid
        // index into tagWithItems.items.
        if (index != -1) {
            Item item = tagWithItems2.items.get(index).item;
            tagEditFragment.applyEditedValue(editorTag2, item.key, item.value);
        }
        // The callback runs whether or not a value was applied, so the follow-up step also happens
        // when nothing was selected.
        callback.invoke();
    }
}

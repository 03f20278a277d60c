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

    public TagApplyClickListener(ef.a0 selectedIndex, TagWithItems tagWithItems, TagEditFragment owner, EditorTag editorTag, df.a_2 callback) {
        this.selectedIndexRef = selectedIndex;
        this.tagWithItems = tagWithItems;
        this.owner = owner;
        this.editorTag = editorTag;
        this.okCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = TagEditFragment.DEFAULT_FLAG;
        ef.a0 selectedIndex = this.selectedIndexRef;
        ef.k_2.f(selectedIndex, "$selectedIndex");
        TagWithItems tagWithItems = this.tagWithItems;
        ef.k_2.f(tagWithItems, "$tagWithItems");
        TagEditFragment owner = this.owner;
        ef.k_2.f(owner, "this$0");
        EditorTag editorTag = this.editorTag;
        ef.k_2.f(editorTag, "$editorTag");
        df.a_2 callback = this.okCallback;
        ef.k_2.f(callback, "$okCallback");
        int index = selectedIndex.b;
        // -1 means no choice was made, so nothing is applied. Any other value must be a valid
        // index into tagWithItems.items.
        if (index != -1) {
            Item item = tagWithItems.items.get(index).item;
            owner.applyEditedValue(editorTag, item.key, item.value);
        }
        // The callback runs whether or not a value was applied, so the follow-up step also happens
        // when nothing was selected.
        callback.invoke();
    }
}

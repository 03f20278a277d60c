/*
 * Confirm-button listener for a dialog that chooses a tag value. It reads the index that a choice
 * listener stored in the shared IntRef. When an item was chosen, it applies that item's key and
 * value to the editor tag through the owning TagEditFragment. The callback runs afterwards in
 * either case.
 */
package app.editor;

import android.content.DialogInterface;

import net.garnovan.android.dalbevik.models.EditorTag;
import exiftags.Item;
import exiftags.TagWithItems;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TagApplyClickListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef selectedIndexRef;
    public final TagWithItems tagWithItems;
    public final TagEditFragment owner;
    public final EditorTag editorTag;
    public final Function0<Object> okCallback;

    public TagApplyClickListener(Ref.IntRef selectedIndex, TagWithItems tagWithItems, TagEditFragment owner, EditorTag editorTag, Function0<Object> callback) {
        this.selectedIndexRef = selectedIndex;
        this.tagWithItems = tagWithItems;
        this.owner = owner;
        this.editorTag = editorTag;
        this.okCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = TagEditFragment.DEFAULT_FLAG;
        Ref.IntRef selectedIndex = this.selectedIndexRef;
        // Each captured value is checked for null first, so a missing one throws before any value
        // is applied or the callback runs.
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        TagWithItems tagWithItems = this.tagWithItems;
        Intrinsics.checkNotNullParameter(tagWithItems, "$tagWithItems");
        TagEditFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        EditorTag editorTag = this.editorTag;
        Intrinsics.checkNotNullParameter(editorTag, "$editorTag");
        Function0<Object> callback = this.okCallback;
        Intrinsics.checkNotNullParameter(callback, "$okCallback");
        int index = selectedIndex.element;
        // -1 means no item was picked, so nothing is applied. For example, index 2 applies the key
        // and value of items[2]; an index past the end of the items list throws.
        if (index != -1) {
            Item item = tagWithItems.items.get(index).item;
            owner.applyEditedValue(editorTag, item.key, item.value);
        }
        // The callback runs whether or not a value was applied.
        callback.invoke();
    }
}

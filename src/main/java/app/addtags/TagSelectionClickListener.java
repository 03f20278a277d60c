/*
 * Copies the item chosen in a selection dialog into an AddTagTag when the button is clicked, then
 * runs okCallback. The index is read from the shared IntRef at click time, so it reflects whatever
 * was last stored there.
 */
package app.addtags;

import android.content.DialogInterface;
import exiftags.Item;
import exiftags.TagWithItems;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TagSelectionClickListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef selectedIndex;
    public final AddTagTag addTag;
    public final TagWithItems tagWithItems;
    public final Function0<Object> okCallback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Ref.IntRef selectedIndex = this.selectedIndex;
        Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
        TagWithItems tagWithItems = this.tagWithItems;
        Intrinsics.checkNotNullParameter(tagWithItems, "$tagWithItems");
        AddTagTag addTag = this.addTag;
        Intrinsics.checkNotNullParameter(addTag, "$addTag");
        Function0<Object> okCallback = this.okCallback;
        Intrinsics.checkNotNullParameter(okCallback, "$okCallback");
        int index = selectedIndex.element;
        // -1 means nothing was chosen: the tag keeps its old value and valueText, and okCallback
        // still runs. Any other index must lie within tagWithItems.items, or get throws. Example:
        // index 2 copies the key and value of the third item.
        if (index != -1) {
            Item item = tagWithItems.items.get(index).item;
            addTag.value = item.key;
            addTag.valueText = item.value;
        }
        okCallback.invoke();
    }

    public TagSelectionClickListener(Ref.IntRef intRef, TagWithItems tagWithItems, AddTagTag tagItem, Function0<Object> function0) {
        this.selectedIndex = intRef;
        this.tagWithItems = tagWithItems;
        this.addTag = tagItem;
        this.okCallback = function0;
    }
}

package app.addtags;

import android.content.DialogInterface;
import exiftags.Item;
import exiftags.TagWithItems;

/**
 * OK handler of the tag value choice dialog. It applies the row held in selectedIndex to addTag,
 * then runs okCallback.
 */
public final class TagSelectionClickListener implements DialogInterface.OnClickListener {
    public final ef.a0 selectedIndex;
    public final AddTagTag addTag;
    public final TagWithItems tagWithItems;
    public final df.a_2 okCallback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ef.a0 selectedIndex = this.selectedIndex;
        ef.k_2.f(selectedIndex, "$selectedIndex");
        TagWithItems tagWithItems = this.tagWithItems;
        ef.k_2.f(tagWithItems, "$tagWithItems");
        AddTagTag addTag = this.addTag;
        ef.k_2.f(addTag, "$addTag");
        df.a_2 okCallback = this.okCallback;
        ef.k_2.f(okCallback, "$okCallback");
        int index = selectedIndex.b;
        // -1 means no row was chosen: the value is kept, but the callback still runs. Any other
        // index is used directly on tagWithItems.items, so it must be a valid position there.
        if (index != -1) {
            Item item = tagWithItems.items.get(index).item;
            // value takes the item's key, and cachedText takes the item's value for display.
            addTag.value = item.key;
            addTag.valueText = item.value;
        }
        okCallback.invoke();
    }

    public TagSelectionClickListener(ef.a0 intRef, TagWithItems tagWithItems, AddTagTag tagItem, df.a_2 function0) {
        this.selectedIndex = intRef;
        this.tagWithItems = tagWithItems;
        this.addTag = tagItem;
        this.okCallback = function0;
    }
}

/*
 * Handles a pick in the sibling popup that ActionClickHandler builds. It turns the chosen menu
 * item back into a MediaObject and forwards it to the adapter's selectionCallback, along with the
 * action and position of the original click.
 */
package browser;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.exif.model.MediaObject;

import kotlin.collections.CollectionsKt;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserNavAdapter.Action action;
    /**
     * Sibling list in menu order; an item id outside its range makes get() throw.
     */
    public final List parentChildren;
    /**
     * Position of the navigation entry that opened the popup, not of the chosen sibling.
     */
    public final int position;
    public final BrowserNavAdapter owner;

    public MenuItemClickListener(ArrayList parentChildren, BrowserNavAdapter browserNavAdapter, BrowserNavAdapter.Action action, int position) {
        this.parentChildren = parentChildren;
        this.owner = browserNavAdapter;
        this.action = action;
        this.position = position;
    }

    // Menu item ids are indexes into parentChildren.
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(this.parentChildren, "$parentChildren");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.action, "$action");
        MediaObject mediaObject = (MediaObject) this.parentChildren.get(menuItem.getItemId());
        // Choosing the entry equal to the last of items dispatches nothing and returns
        // false.
        if (Intrinsics.areEqual(CollectionsKt.lastOrNull(this.owner.items), mediaObject)) {
            return false;
        }
        // The fourth argument is always null here, and returning true marks the click as handled.
        this.owner.selectionCallback.invoke(this.action, Integer.valueOf(this.position), mediaObject, (Object) null);
        return true;
    }
}

/*
 * A clickable text span that, when tapped, passes its stored row position, the SavingAction taken
 * from actionItems at itemIndex, and the media item to the owning adapter's actionHandler.
 */
package app.savechanges;

import android.text.style.ClickableSpan;
import android.view.View;

import app.exif.model.MediaObject;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ActionClickSpan extends ClickableSpan {
    public final SavingItemsAdapter owner;

    public final int position;

    public final ArrayList<SavingItemsAdapter.SavingAction> actionItems;

    public final int itemIndex;

    public final MediaObject item;
    public ActionClickSpan(SavingItemsAdapter owner, final int position, final ArrayList<SavingItemsAdapter.SavingAction> actionItems, final int itemIndex, final MediaObject item) {
        super();
        this.owner = owner;
        this.position = position;
        this.actionItems = actionItems;
        this.itemIndex = itemIndex;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Function3 handler = this.owner.actionHandler;
        Integer clickedPosition = this.position;
        // The action is looked up in the list at click time rather than when the span is built, so
        // it is whatever sits at itemIndex when the tap happens.
        Object action = this.actionItems.get(this.itemIndex);
        Intrinsics.checkNotNullExpressionValue(action, "get(...)");
        handler.invoke(clickedPosition, action, this.item);
    }
}

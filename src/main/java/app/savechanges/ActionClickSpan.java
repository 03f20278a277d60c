package app.savechanges;

import android.text.style.ClickableSpan;
import android.view.View;

import app.exif.model.MediaObject;

import df.q_2;

import ef.k_2;

import java.util.ArrayList;

/**
 * Span that sends a click to the owner's actionHandler with the row position, the chosen action
 * and the media item.
 */
public final class ActionClickSpan extends ClickableSpan {
    public final SavingActionItems owner;

    public final int position;

    public final ArrayList<SavingActionItems.SavingAction> actionItems;

    public final int itemIndex;

    public final MediaObject item;
    public ActionClickSpan(SavingActionItems owner, final int position, final ArrayList<SavingActionItems.SavingAction> actionItems, final int itemIndex, final MediaObject item) {
        super();
        this.owner = owner;
        this.position = position;
        this.actionItems = actionItems;
        this.itemIndex = itemIndex;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        k_2.f(widget, "widget");
        q_2 handler = this.owner.actionHandler;
        Integer clickedPosition = this.position;
        // The action is looked up at click time, so itemIndex must still be within actionItems
        // then.
        Object action = this.actionItems.get(this.itemIndex);
        k_2.e(action, "get(...)");
        handler.a(clickedPosition, action, this.item);
    }
}

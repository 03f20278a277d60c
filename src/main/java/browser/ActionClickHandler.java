/*
 * Handles a click on one entry of a BrowserNavAdapter, found by its position in the adapter's
 * items. A NAV_CLICKED action opens a popup menu at the clicked view that lists that entry's
 * siblings. A MenuItemClickListener attached to that popup later dispatches the sibling the user
 * picks. Any other action goes straight to the adapter's selectionCallback, unless it targets the
 * last entry.
 */
package browser;

import android.view.View;

import popup.MenuBuilder;
import popup.MenuPopupHelper;
import popup.PopupMenu;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

import app.exif.model.MediaObject;
import app.exif.model.NativeMediaObject;

import kotlin.Unit;

public final class ActionClickHandler extends Lambda implements Function3 {
    public final BrowserNavAdapter owner;

    public ActionClickHandler(BrowserNavAdapter browserNavAdapter) {
        super(3);
        this.owner = browserNavAdapter;
    }

    @Override
    public final Object invoke(Object rawAction, Object rawPosition, Object anchor) {
        BrowserNavAdapter.Action action = (BrowserNavAdapter.Action) rawAction;
        int position = ((Number) rawPosition).intValue();
        Intrinsics.checkNotNullParameter(action, "action");
        BrowserNavAdapter browserNavAdapter = this.owner;
        // The entry is read before the action is checked, so position must lie within items for
        // every action. A null entry makes NAV_CLICKED do nothing, and so does an anchor that is
        // not a View.
        MediaObject mediaObject = (MediaObject) browserNavAdapter.items.get(position);
        if (action == BrowserNavAdapter.Action.NAV_CLICKED) {
            // Shows a popup listing the siblings of the clicked entry.
            if (mediaObject != null && (anchor instanceof View)) {
                View view = (View) anchor;
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view, 0);
                MenuBuilder menu = popupMenu.a;
                menu.clear();
                MediaObject parent = mediaObject.parent;
                // Top-level entries have no parent, so their siblings come from the adapter's
                // root.
                Iterable iterable = parent == null ? browserNavAdapter.root : parent.children;
                ArrayList siblings = new ArrayList();
                for (Object entry : iterable) {
                    MediaObject child = (MediaObject) entry;
                    // Only NativeMediaObject entries and entries that are not available become
                    // menu items.
                    if ((child instanceof NativeMediaObject) || !child.isAvailable()) {
                        siblings.add(entry);
                    }
                }
                Iterator it = siblings.iterator();
                int i = 0;
                while (it.hasNext()) {
                    MediaObject sibling = (MediaObject) it.next();
                    int next = i + 1;
                    // i turns negative only if the counter wraps past Integer.MAX_VALUE, and that
                    // case throws instead of adding an item.
                    if (i >= 0) {
                        // The id and the order are both the index in siblings, which
                        // MenuItemClickListener uses for lookup. For example, the third sibling
                        // gets id 2.
                        menu.a(0, i, i, sibling.fileName);
                        i = next;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // The listener gets the same siblings list that the ids index into, plus the
                // clicked action and position.
                popupMenu.d = new MenuItemClickListener(siblings, browserNavAdapter, action, position);
                MenuPopupHelper popupHelper = popupMenu.c;
                if (!popupHelper.b()) {
                    if (popupHelper.f == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    popupHelper.d(0, 0, false, false);
                    return Unit.INSTANCE;
                }
            }
        } else if (position != browserNavAdapter.items.size() - 1) {
            // Reached for any action except NAV_CLICKED, and skipped for the last entry: with four
            // items, position 3 dispatches nothing.
            browserNavAdapter.selectionCallback.invoke(action, Integer.valueOf(position), mediaObject, anchor);
        }
        return Unit.INSTANCE;
    }
}

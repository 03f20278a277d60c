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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BrowserNavAdapter.Action action = (BrowserNavAdapter.Action) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(action, "action");
        BrowserNavAdapter browserNavAdapter = this.owner;
        MediaObject mediaObject = (MediaObject) browserNavAdapter.items.get(intValue);
        // NAV_CLICKED never calls selectionCallback directly. The choice reaches it through
        // MenuItemClickListener.
        if (action == BrowserNavAdapter.Action.NAV_CLICKED) {
            // Shows a popup listing the siblings of the clicked entry.
            if (mediaObject != null && (obj3 instanceof View)) {
                View view = (View) obj3;
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view, 0);
                MenuBuilder menu = popupMenu.a;
                menu.clear();
                MediaObject mediaObject2 = mediaObject.parent;
                // An entry without a parent takes the adapter's root as its siblings.
                Iterable iterable = (Iterable) (mediaObject2 == null ? browserNavAdapter.root : mediaObject2.children);
                ArrayList arrayList = new ArrayList();
                for (Object obj4 : iterable) {
                    MediaObject child = (MediaObject) obj4;
                    // Only NativeMediaObject entries and unavailable entries are offered in the
                    // menu.
                    if ((child instanceof NativeMediaObject) || !child.isAvailable()) {
                        arrayList.add(obj4);
                    }
                }
                Iterator it = arrayList.iterator();
                int i = 0;
                while (it.hasNext()) {
                    MediaObject mediaObject3 = (MediaObject) it.next();
                    int i2 = i + 1;
                    if (i >= 0) {
                        // The id and the order are both the index in arrayList, which
                        // MenuItemClickListener uses for lookup. For example, the third sibling
                        // gets id 2.
                        menu.a(0, i, i, mediaObject3.fileName);
                        i = i2;
                    } else {
                        androidx.activity.r_2.V0();
                        throw null;
                    }
                }
                popupMenu.d = new MenuItemClickListener(arrayList, browserNavAdapter, action, intValue);
                MenuPopupHelper popupHelper = popupMenu.c;
                if (!popupHelper.b()) {
                    if (popupHelper.f == null) {
                        // Showing the popup requires an anchor view.
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    popupHelper.d(0, 0, false, false);
                    return Unit.INSTANCE;
                }
            }
        } else if (intValue != browserNavAdapter.items.size() - 1) {
            browserNavAdapter.selectionCallback.invoke(action, Integer.valueOf(intValue), mediaObject, obj3);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Forwards an action on a BrowserAdapter row to the adapter's selectionCallback, adding the item
 * at the given index and passing the third argument through unchanged. CheckedChangeListener uses
 * it to report checkbox changes.
 */
package browser;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActionDispatcher extends Lambda implements Function3 {
    public final BrowserAdapter adapter;

    public ActionDispatcher(BrowserAdapter browserAdapter) {
        super(3);
        this.adapter = browserAdapter;
    }

    @Override
    public final Object invoke(Object a, Object i, Object t) {
        BrowserAdapter.Action action = (BrowserAdapter.Action) a;
        int index = ((Number) i).intValue();
        Intrinsics.checkNotNullParameter(action, "action");
        BrowserAdapter browserAdapter = this.adapter;
        // index must lie within items, or get() throws before the callback runs.
        browserAdapter.selectionCallback.invoke(action, index, browserAdapter.items.get(index), t);
        return Unit.INSTANCE;
    }
}

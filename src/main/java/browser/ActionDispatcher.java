package browser;

import df.Function3;

import ef.Intrinsics;
import ef.Lambda;

import qe.Unit;

public final class ActionDispatcher extends Lambda implements Function3 {
    public final BrowserAdapter adapter;

    public ActionDispatcher(BrowserAdapter browserAdapter) {
        super(3);
        this.adapter = browserAdapter;
    }

    @Override
    public final Object a(Object a, Object i, Object t) {
        BrowserAdapter.Action action = (BrowserAdapter.Action) a;
        int index = ((Number) i).intValue();
        Intrinsics.f(action, "action");
        BrowserAdapter browserAdapter = this.adapter;
        // index must be within items, or get() throws. The list entry and t are forwarded to
        // selectionCallback unchanged.
        browserAdapter.selectionCallback.j(action, index, browserAdapter.items.get(index), t);
        return Unit.a;
    }
}

package browser;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActionHandler extends Lambda implements Function3 {
    public final BrowserAdapter adapter;

    public ActionHandler(BrowserAdapter browserAdapter) {
        super(3);
        this.adapter = browserAdapter;
    }

    @Override
    public final Object invoke(Object rawAction, Object rawPosition, Object value) {
        BrowserAdapter.Action action = (BrowserAdapter.Action) rawAction;
        int position = ((Number) rawPosition).intValue();
        Intrinsics.checkNotNullParameter(action, "action");
        BrowserAdapter browserAdapter = this.adapter;
        // position must be a valid index into items, or get() throws. The third argument is passed
        // through to the callback unchanged.
        browserAdapter.selectionCallback.invoke(action, position, browserAdapter.items.get(position), value);
        return Unit.INSTANCE;
    }
}

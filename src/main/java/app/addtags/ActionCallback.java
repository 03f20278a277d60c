/*
 * Forwards a three-argument call to a TagAdapter's listener: it casts the first two arguments to
 * an action and a position, looks up the item at that position in the adapter's items, and passes
 * the third argument through unchanged.
 */
package app.addtags;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionCallback extends Lambda implements Function3 {

    public final TagAdapter adapter;

    public ActionCallback(TagAdapter tagAdapter) {
        super(3);
        this.adapter = tagAdapter;
    }

    @Override
    public final Object invoke(Object actionArg, Object positionArg, Object extra) {
        TagAdapter.Action action = (TagAdapter.Action) actionArg;
        // The position must be a valid index into adapter.items; get throws otherwise.
        int intValue = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(action, "action");
        TagAdapter adapter = this.adapter;
        adapter.listener.onAction(
                action,
                intValue,
                adapter.items.get(intValue),
                extra
        );

        return Unit.INSTANCE;
    }
}

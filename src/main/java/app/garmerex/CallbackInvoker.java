/*
 * Wraps a CloseFinishedAction as a zero-argument Kotlin Lambda. Each invoke runs the action once
 * and returns Unit.INSTANCE, so the action's own result is discarded.
 */
package app.garmerex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public CallbackInvoker(CloseFinishedAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}

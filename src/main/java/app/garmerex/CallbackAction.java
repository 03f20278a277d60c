/*
 * Adapts a Kotlin Function0<Unit> into a zero-argument Lambda. Its invoke runs the wrapped action
 * and returns Unit.INSTANCE, and CloseTimerTask uses it to hand its callback on.
 */
package app.garmerex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackAction extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public CallbackAction(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}

/*
 * A no-argument function that does nothing and returns Unit; its single shared instance fills any
 * place where a callback is required but no work is needed.
 */
package setup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitCallback extends Lambda<Object> implements Function0<Object> {

    public static final UnitCallback instance = new UnitCallback();

    public UnitCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}

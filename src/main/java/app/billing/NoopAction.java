/*
 * Shared zero-argument Kotlin function that does nothing and returns Unit, for places that need a
 * callback but no action.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoopAction extends Lambda implements Function0
{
    public static final NoopAction instance = new NoopAction();

    public NoopAction()
    {
        super(0);
    }

    @Override
    public final Object invoke()
    {
        return Unit.INSTANCE;
    }
}

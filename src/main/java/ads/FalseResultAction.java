/*
 * Defers a single onResult(false) call as a zero-argument function; ConsentFlowStep runs it when
 * no provider is left to show the rewarded ad.
 */
package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FalseResultAction extends Lambda<Unit> implements Function0<Unit> {

    public final Function1<Boolean, Unit> onResult;

    public FalseResultAction(Function1<? super Boolean, Unit> onResult) {
        super(0);
        this.onResult = (Function1<Boolean, Unit>) onResult;
    }

    @Override
    public final Unit invoke() {
        onResult.invoke(false);
        return Unit.INSTANCE;
    }
}

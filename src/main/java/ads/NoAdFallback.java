/*
 * Ends a failed rewarded-ad load. ProviderCallback builds it with its own adLoaded once no
 * provider is left, and each invoke reports "no ad" to that callback once.
 */
package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Invoking it only calls adLoaded with (false, null): no provider has an ad.
 */
public final class NoAdFallback extends Lambda<Unit> implements Function0<Unit> {

    public final Function2<Boolean, Object, Unit> adLoaded;

    public NoAdFallback(Function2<? super Boolean, Object, Unit> adLoaded) {
        super(0);
        this.adLoaded = (Function2<Boolean, Object, Unit>) adLoaded;
    }

    @Override
    public Unit invoke() {
        adLoaded.invoke(false, null);
        return Unit.INSTANCE;
    }
}

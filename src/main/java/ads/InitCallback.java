/*
 * Runs each provider's loadAd in turn through one callback. currentRef tracks the provider last
 * started, and selfRef must hold this object before the first loadAd call, so every provider
 * reports back here.
 */
package ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * One step of the network initialisation chain: whatever the result, the next provider in order is
 * initialised with this same callback, until none is left.
 */
public final class InitCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final Ref.ObjectRef<AdProvider> currentRef;
    public final AdProviderBase mediator;
    public final Activity activity;
    public final Ref.ObjectRef<Function1<Boolean, Unit>> selfRef;

    public InitCallback(Ref.ObjectRef currentRef, AdProviderBase mediator, Activity activity, Ref.ObjectRef selfRef) {
        super(1);
        this.currentRef = currentRef;
        this.mediator = mediator;
        this.activity = activity;
        this.selfRef = selfRef;
    }

    @Override
    public Unit invoke(Boolean initialized) {
        // The result flag is ignored, so a failed provider does not stop the walk. It ends when
        // findNextProvider returns null, which also leaves currentRef null.
        AdProvider next = AdProviderBase.findNextProvider(mediator, currentRef.element);
        currentRef.element = next;
        if (next != null) {
            next.loadAd(activity, selfRef.element);
        }
        return Unit.INSTANCE;
    }
}

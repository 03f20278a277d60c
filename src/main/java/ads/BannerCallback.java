/*
 * Moves the banner fallback chain from one provider to the next. currentRef holds the provider
 * being tried, and selfRef must hold this object before the first showBanner call, so each next
 * provider reports back to the same callback.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * One step of the banner chain: a shown banner ends it; a failure asks the next provider in order
 * to show its banner with this same callback, until none is left.
 */
public final class BannerCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final Ref.ObjectRef<AdProvider> currentRef;
    public final AdProviderBase mediator;
    public final Activity activity;
    public final ViewGroup container;
    public final Function0<Boolean> shouldShow;
    public final Ref.ObjectRef<Function1<Boolean, Unit>> selfRef;

    public BannerCallback(Ref.ObjectRef currentRef, AdProviderBase mediator, Activity activity, ViewGroup container,
                          Function0 shouldShow, Ref.ObjectRef selfRef) {
        super(1);
        this.currentRef = currentRef;
        this.mediator = mediator;
        this.activity = activity;
        this.container = container;
        this.shouldShow = shouldShow;
        this.selfRef = selfRef;
    }

    @Override
    public Unit invoke(Boolean shown) {
        // A true result changes nothing and leaves currentRef on the provider that showed. On
        // failure currentRef moves even when no provider is left, and it then ends as null.
        if (!shown) {
            AdProvider next = AdProviderBase.findNextProvider(mediator, currentRef.element);
            currentRef.element = next;
            if (next != null) {
                next.showBanner(activity, container, shouldShow, selfRef.element);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Chains provider loads by giving every provider this one callback, so a failure moves on to
 * whatever AdProviderBase.findNextProvider returns for the current provider and tries there. This
 * repeats until one provider loads or none remain. providerRef and selfRef are boxes shared with
 * whoever starts the chain. That starter must put this callback into selfRef before the first
 * load, so that later providers receive it.
 */
package ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * One step of the rewarded-ad load chain, the load-side twin of ConsentFlowStep: a loaded ad goes to
 * adLoaded; a failure asks the next provider with this same callback, and with none left adLoaded
 * gets (false, null).
 */
public final class ProviderCallback extends Lambda<Unit> implements Function2<Boolean, Object, Unit> {

    public final Ref.ObjectRef<AdProvider> providerRef;
    public final AdProviderBase base;
    public final Activity activity;
    public final Ref.ObjectRef<ProviderCallback> selfRef;
    public final Function2<Boolean, Object, Unit> adLoaded;

    public ProviderCallback(Ref.ObjectRef providerRef, AdProviderBase base, Activity activity, Ref.ObjectRef selfRef,
                            Function2<? super Boolean, Object, Unit> adLoaded) {
        super(2);
        this.providerRef = providerRef;
        this.base = base;
        this.activity = activity;
        this.selfRef = selfRef;
        this.adLoaded = (Function2<Boolean, Object, Unit>) adLoaded;
    }

    @Override
    public Unit invoke(Boolean loaded, Object ad) {
        if (loaded) {
            adLoaded.invoke(true, ad);
        } else {
            AdProvider next = AdProviderBase.findNextProvider(base, providerRef.element);
            // The box is updated before loading, so a later failure resumes from this provider
            // rather than from the first one.
            providerRef.element = next;
            if (next != null) {
                next.loadInterstitial(activity, selfRef.element);
            } else {
                new NoAdFallback(adLoaded).invoke();
            }
        }
        return Unit.INSTANCE;
    }
}

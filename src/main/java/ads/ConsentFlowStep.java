/*
 * One step object drives the rewarded fallback chain begun by AdProviderBase.showAd: each provider
 * calls it with whether it showed the ad, and on false it hands the same ad and callbacks to the
 * next provider. providerRef holds the provider currently trying and callbackRef holds this step
 * itself, so every provider reports back to the same object.
 */
package ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ConsentFlowStep extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final Ref.ObjectRef<AdProvider> providerRef;
    public final AdProviderBase provider;
    public final Activity activity;
    public final Object tag;
    public final Function1<AdReward, Unit> onResult;
    public final Ref.ObjectRef<Function1<Boolean, Unit>> callbackRef;
    public final Function1<Boolean, Unit> onDone;

    public ConsentFlowStep(Ref.ObjectRef<AdProvider> providerRef, AdProviderBase provider,
                    Activity activity, Object tag, Function1 onResult,
                    Ref.ObjectRef<Function1<Boolean, Unit>> callbackRef, Function1 onDone) {
        super(1);
        this.providerRef = providerRef;
        this.provider = provider;
        this.activity = activity;
        this.tag = tag;
        this.onResult = onResult;
        this.callbackRef = callbackRef;
        this.onDone = onDone;
    }

    @Override
    public final Unit invoke(Boolean granted) {
        if (granted) {
            onDone.invoke(true);
        } else {
            AdProvider provider = providerRef.element;
            // Example with providers A and B: A reports false, so providerRef moves to B and B
            // gets this step; if B also reports false, findNextProvider returns null and onDone
            // receives false.
            AdProvider next = AdProviderBase.findNextProvider(this.provider, provider);
            providerRef.element = next;
            if (next != null) {
                Object callback = this.callbackRef.element;
                // callbackRef must be filled before any provider reports; showAd sets it before
                // calling the first provider.
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onInternalResult");
                    throw null;
                }
                Function1<Boolean, Unit> onResult = (Function1<Boolean, Unit>) callback;
                next.showRewarded(activity, tag, this.onResult, onResult);
            } else {
                new FalseResultAction(onDone).invoke();
            }
        }
        return Unit.INSTANCE;
    }
}

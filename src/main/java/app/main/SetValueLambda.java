/*
 * Two-argument callback that stores its second argument as the activity's interstitial ad; the
 * first must be a non-null Boolean, as it is unboxed and then discarded.
 */
package app.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.MainActivity;

public final class SetValueLambda extends Lambda implements Function2 {
    public final MainActivity activity;

    public SetValueLambda(MainActivity mainActivity) {
        super(2);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object loaded, Object ad) {
        ((Boolean) loaded).booleanValue();
        this.activity.interstitialAd = ad;
        return Unit.INSTANCE;
    }
}

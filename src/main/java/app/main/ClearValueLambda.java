/*
 * No-argument callback bound to the main activity that drops its stored interstitial ad each time
 * it runs.
 */
package app.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.MainActivity;

public final class ClearValueLambda extends Lambda implements Function0 {
    public final MainActivity activity;

    public ClearValueLambda(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Undoes SetValueLambda, leaving interstitialAd null.
        this.activity.interstitialAd = null;
        return Unit.INSTANCE;
    }
}

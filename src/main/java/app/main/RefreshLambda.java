/*
 * One-argument callback that re-runs the activity's plugin setup only when given true; false does
 * nothing and a null argument throws on unboxing.
 */
package app.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.garnovan.android.dalbevik.MainActivity;

public final class RefreshLambda extends Lambda implements Function1 {
    public final MainActivity activity;

    public RefreshLambda(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            MainActivity.initPlugins(this.activity);
        }
        return Unit.INSTANCE;
    }
}

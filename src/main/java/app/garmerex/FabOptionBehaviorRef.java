package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.jvm.functions.Function0;

/**
 * Bound reference to the layout's defaultFabOptionOnClickBehavior, which returns a boolean.
 */
public final class FabOptionBehaviorRef extends ef.j_2 implements Function0 {
    public FabOptionBehaviorRef(GarmeRexLayout receiver) {
        super(0, receiver, GarmeRexLayout.class, "defaultFabOptionOnClickBehavior", "defaultFabOptionOnClickBehavior()Z");
    }

    @Override
    public Object invoke() {
        GarmeRexLayout layout = (GarmeRexLayout) this.c;
        boolean handled;
        // Only a call made while N is clear sets N and returns true. Later calls return false
        // until N is cleared again.
        if (layout.N) {
            handled = false;
        } else {
            layout.N = true;
            layout.A();
            handled = true;
        }
        return handled;
    }
}

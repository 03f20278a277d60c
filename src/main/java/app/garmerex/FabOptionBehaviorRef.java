/*
 * Kotlin function reference bound to a GarmeRexLayout, named defaultFabOptionOnClickBehavior,
 * whose descriptor declares a boolean return.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FabOptionBehaviorRef extends FunctionReferenceImpl implements Function0 {
    public FabOptionBehaviorRef(GarmeRexLayout receiver) {
        super(0, receiver, GarmeRexLayout.class, "defaultFabOptionOnClickBehavior", "defaultFabOptionOnClickBehavior()Z", 0);
    }

    @Override
    public Object invoke() {
        GarmeRexLayout layout = (GarmeRexLayout) this.receiver;
        boolean handled;
        // N acts as a guard. A call made while N is false sets N, calls A() and returns true. Any
        // call made while N is true returns false and does nothing else.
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

/*
 * Kotlin function reference bound to a GarmeRexLayout and named defaultOverlayOnClickBehavior.
 * Each invoke calls A() on the layout with no condition, unlike FabOptionBehaviorRef, which checks
 * N first.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OverlayBehaviorRef extends FunctionReferenceImpl implements Function0 {
    public OverlayBehaviorRef(GarmeRexLayout receiver) {
        super(0, receiver, GarmeRexLayout.class, "defaultOverlayOnClickBehavior", "defaultOverlayOnClickBehavior()V", 0);
    }

    @Override
    public Object invoke() {
        ((GarmeRexLayout) this.receiver).A();
        return Unit.INSTANCE;
    }
}

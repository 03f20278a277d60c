package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Bound reference to defaultOverlayOnClickBehavior. Unlike the fab option version, it has no guard
 * and returns Unit.
 */
public final class OverlayBehaviorRef extends ef.j_2 implements Function0 {
    public OverlayBehaviorRef(GarmeRexLayout receiver) {
        super(0, receiver, GarmeRexLayout.class, "defaultOverlayOnClickBehavior", "defaultOverlayOnClickBehavior()V");
    }

    @Override
    public Object invoke() {
        ((GarmeRexLayout) this.c).A();
        return Unit.INSTANCE;
    }
}

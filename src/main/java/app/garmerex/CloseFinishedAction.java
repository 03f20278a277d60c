/*
 * Completion callback for a closing animation. It marks the layout's efab animations as finished
 * and then calls GarmeRexLayout.z with true. OpenFinishedAction does the same with false, so that
 * boolean is the only difference between the two.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseFinishedAction extends Lambda implements Function0 {
    public final GarmeRexLayout layout;

    public CloseFinishedAction(GarmeRexLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        GarmeRexLayout layout = this.layout;
        layout.setEfabAnimationsFinished$expandable_fab_release(true);
        GarmeRexLayout.z(layout, true);
        return Unit.INSTANCE;
    }
}

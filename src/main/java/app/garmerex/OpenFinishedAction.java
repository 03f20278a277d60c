/*
 * Completion callback that marks the layout's efab animations as finished and then calls
 * GarmeRexLayout.z with false. CloseFinishedAction is identical except that it passes true.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFinishedAction extends Lambda implements Function0 {
    public final GarmeRexLayout layout;

    public OpenFinishedAction(GarmeRexLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        GarmeRexLayout layout = this.layout;
        layout.setEfabAnimationsFinished$expandable_fab_release(true);
        GarmeRexLayout.z(layout, false);
        return Unit.INSTANCE;
    }
}

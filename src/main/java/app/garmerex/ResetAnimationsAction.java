/*
 * Lambda that only clears the layout's efab-animations-finished flag. It is the counterpart of
 * OpenFinishedAction and CloseFinishedAction, which set that flag to true.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRexLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetAnimationsAction extends Lambda implements Function0 {
    public final GarmeRexLayout layout;

    public ResetAnimationsAction(GarmeRexLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        layout.setEfabAnimationsFinished$expandable_fab_release(false);
        return Unit.INSTANCE;
    }
}

/*
 * Attach-state listener for a view in the dialog. Attaching does nothing. Detaching first passes
 * false to setDoneVisible and then passes hasChanges, so the final state follows hasChanges.
 */
package app.map;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final MapPickerDialog fragment;

    @Override //  android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override //  android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        MapPickerDialog dialog = this.fragment;
        dialog.setDoneVisible(false);
        dialog.setDoneVisible(dialog.hasChanges());
    }

    public ViewAttachListener(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}

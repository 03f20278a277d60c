/*
 * Reports a checkbox toggle on a BrowserAdapter row as a SELECTION_CHANGED action, passing the
 * row's current adapter position and the new checked state to the stored callback.
 */
package browser;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Function3 callback;
    public final BrowserAdapter.ViewHolder holder;

    public CheckedChangeListener(ActionDispatcher callback, BrowserAdapter.ViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    // Reports the checkbox state of this holder's row to the callback.
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields are checked for null on every change, and the check throws if either one is
        // null.
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        callback.invoke(BrowserAdapter.Action.SELECTION_CHANGED, holder.getBindingAdapterPosition(), isChecked);
    }
}

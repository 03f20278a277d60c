/*
 * Stores a new hours value from a NumberPicker in the TimeOffset held under the dialog's reqId,
 * then calls updateSubtitle. The in-place change notifies no LiveData observer, which is why
 * updateSubtitle is called explicitly.
 */
package app.datetimepicker;

import android.widget.NumberPicker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DurationHoursListener implements NumberPicker.OnValueChangeListener {
    public final BasePickerDialogFragment dialog;

    public DurationHoursListener(BasePickerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        BasePickerDialogFragment dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        HashMap<String, MutableLiveData<TimeOffset>> requests = dialog.getViewModel().offsetRequests;
        String reqId = dialog.reqId;
        TimeOffset timeOffset = null;
        if (reqId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        LiveData data = requests.get(reqId);
        if (data != null) {
            timeOffset = (TimeOffset) data.getValue();
        }
        if (timeOffset != null) {
            // The value is kept as given; nothing here carries hours above 23 into days.
            timeOffset.hours = newVal;
        }
        dialog.updateSubtitle();
    }
}

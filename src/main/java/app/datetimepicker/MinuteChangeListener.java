/*
 * Copies a new minute from a NumberPicker into the dialog's shared Calendar and republishes that
 * Calendar through the picker view model under the dialog's reqId, so observers such as
 * DateTimeObserver see the change. The same Calendar instance is set on every change.
 */
package app.datetimepicker;

import android.widget.NumberPicker;

import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MinuteChangeListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final DateTimePickerDialogFragment dialog;

    public MinuteChangeListener(Calendar calendar, DateTimePickerDialogFragment dateTimePickerDialogFragment) {
        this.calendar = calendar;
        this.dialog = dateTimePickerDialogFragment;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        Calendar calendar = this.calendar;
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        DateTimePickerDialogFragment dateTimePickerDialogFragment = this.dialog;
        Intrinsics.checkNotNullParameter(dateTimePickerDialogFragment, "this$0");
        // The picker value becomes MINUTE as is: 45 on a calendar at 13:10 leaves it at 13:45 of
        // the same day.
        calendar.set(Calendar.MINUTE, newVal);
        HashMap<String, MutableLiveData<Calendar>> requests = dateTimePickerDialogFragment.getViewModel().calendarRequests;
        String reqId = dateTimePickerDialogFragment.reqId;
        if (reqId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        MutableLiveData<Calendar> request = requests.get(reqId);
        // With no entry for this reqId the calendar still changes locally, but nothing is
        // published.
        if (request != null) {
            request.setValue(calendar);
        }
    }
}

/*
 * Copies a new hour from a NumberPicker into the dialog's shared Calendar and republishes that
 * Calendar through the picker view model under the dialog's reqId, so observers such as
 * DateTimeObserver see the change. The same Calendar instance is set on every change.
 */
package app.datetimepicker;

import android.widget.NumberPicker;

import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HourChangeListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final DateTimePickerDialogFragment dialog;

    public HourChangeListener(Calendar calendar, DateTimePickerDialogFragment dateTimePickerDialogFragment) {
        this.calendar = calendar;
        this.dialog = dateTimePickerDialogFragment;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        Calendar calendar = this.calendar;
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        DateTimePickerDialogFragment dateTimePickerDialogFragment = this.dialog;
        Intrinsics.checkNotNullParameter(dateTimePickerDialogFragment, "this$0");
        // The picker value is taken as HOUR_OF_DAY in the 0–23 range, so 13 means 1 PM; the date
        // and the other time fields keep their values.
        calendar.set(Calendar.HOUR_OF_DAY, newVal);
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

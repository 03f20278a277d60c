/*
 * Copies hour and minute from a TimePicker into the dialog's shared Calendar and republishes that
 * Calendar through the picker view model under the dialog's reqId.
 */
package app.datetimepicker;

import android.widget.TimePicker;

import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final Calendar calendar;
    public final TimePickerDialogFragment owner;

    public TimeChangeListener(Calendar calendar, TimePickerDialogFragment timePickerDialogFragment) {
        this.calendar = calendar;
        this.owner = timePickerDialogFragment;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        TimePickerDialogFragment timePickerDialogFragment = this.owner;
        Intrinsics.checkNotNullParameter(timePickerDialogFragment, "this$0");
        // TimePicker reports hourOfDay in the 0–23 range even in 12-hour display, so 2:30 PM
        // arrives as 14 and 30; seconds and the date keep their values.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        HashMap<String, MutableLiveData<Calendar>> requests = timePickerDialogFragment.getViewModel().calendarRequests;
        String reqId = timePickerDialogFragment.reqId;
        if (reqId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        MutableLiveData<Calendar> request = requests.get(reqId);
        // With no entry for this reqId the calendar still changes, but nothing is published.
        if (request != null) {
            request.setValue(calendar);
        }
    }
}

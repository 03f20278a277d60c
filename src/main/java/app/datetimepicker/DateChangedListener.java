/*
 * Pushes a date chosen on a DatePicker into a shared Calendar and republishes it through the
 * picker view model. One class serves two dialogs: kind 0 treats owner as a
 * DatePickerDialogFragment and any other kind as a DateTimePickerDialogFragment, and both branches
 * take the same steps. The same Calendar instance is set on the LiveData entry keyed by the
 * owner's reqId after every change, so observers such as DateTimeObserver read the new fields from
 * it.
 */
package app.datetimepicker;

import android.widget.DatePicker;

import androidx.lifecycle.MutableLiveData;

import app.main.BaseFragment;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    /**
     * Picks which fragment type owner is cast to; a kind that doesn't match the owner fails that
     * cast.
     */
    public final int kind;
    public final Calendar calendar;
    public final BaseFragment owner;

    public DateChangedListener(Calendar calendar, BaseFragment owner, int kind) {
        this.kind = kind;
        this.calendar = calendar;
        this.owner = owner;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int kind = this.kind;
        Calendar calendar = this.calendar;
        BaseFragment owner = this.owner;
        switch (kind) {
            case 0: {
                DatePickerDialogFragment fragment = (DatePickerDialogFragment) owner;
                Intrinsics.checkNotNullParameter(calendar, "$calendar");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // All three fields are set before anything reads the calendar, so it is recomputed
                // once from the final values: moving from day 31 of the first month to day 15 of
                // the second lands on the 15th of the second month, not in the third.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                HashMap<String, MutableLiveData<Calendar>> requests = fragment.getViewModel().calendarRequests;
                String reqId = fragment.reqId;
                if (reqId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reqId");
                    throw null;
                }
                MutableLiveData<Calendar> request = requests.get(reqId);
                // With no entry for this reqId the calendar still changes, but nothing is
                // published.
                if (request != null) {
                    request.setValue(calendar);
                }
                return;
            }
            default: {
                DateTimePickerDialogFragment fragment = (DateTimePickerDialogFragment) owner;
                Intrinsics.checkNotNullParameter(calendar, "$calendar");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                HashMap<String, MutableLiveData<Calendar>> requests = fragment.getViewModel().calendarRequests;
                String reqId = fragment.reqId;
                if (reqId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reqId");
                    throw null;
                }
                MutableLiveData<Calendar> request = requests.get(reqId);
                if (request != null) {
                    request.setValue(calendar);
                }
                return;
            }
        }
    }
}

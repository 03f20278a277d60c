/*
 * Keeps the picker widgets in step with the Calendar it observes. kind 0 targets a
 * DatePickerDialogFragment and only moves its DatePicker; any other kind targets a
 * DateTimePickerDialogFragment and also sets its hour, minute and second NumberPickers. Each
 * widget is written only when its shown value differs from the calendar, so a value that came from
 * that widget itself causes no write. Every read of binding throws once the fragment's view
 * binding is null, so the observer may only fire while the view exists.
 */
package app.datetimepicker;

import androidx.lifecycle.Observer;

import app.main.BaseFragment;
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerDateBinding;
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerSpinnerBinding;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeObserver implements Observer {
    /**
     * 0 selects the date-only branch and every other value the date-and-time branch; target must
     * be of the matching fragment type or the cast fails.
     */
    public final int kind;
    public final BaseFragment target;

    public DateTimeObserver(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        BaseFragment target = this.target;
        switch (kind) {
            case 0: {
                DatePickerDialogFragment fragment = (DatePickerDialogFragment) target;
                // The observed value must be a non-null Calendar; a null fails at the first get
                // call.
                Calendar calendar = (Calendar) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogFragmentDateTimePickerDateBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int year = binding.datePicker.getYear();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int month = binding.datePicker.getMonth();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int dayOfMonth = binding.datePicker.getDayOfMonth();
                // MONTH is zero-based in both the calendar and the picker, so March is 2 on both
                // sides.
                int newYear = calendar.get(Calendar.YEAR);
                int newMonth = calendar.get(Calendar.MONTH);
                int newDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Year, month and day are compared as a group because updateDate takes all three;
                // a picker on day 5 with the calendar on day 6 of the same month leads to one
                // updateDate call.
                if (newYear != year || newMonth != month || newDay != dayOfMonth) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // updateDate reports the new date to the picker's date listener, which
                    // publishes the calendar again, so calling it only on a real difference keeps
                    // that round trip from repeating.
                    binding.datePicker.updateDate(newYear, newMonth, newDay);
                }
                return;
            }
            default: {
                DateTimePickerDialogFragment fragment = (DateTimePickerDialogFragment) target;
                Calendar calendar = (Calendar) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogFragmentDateTimePickerSpinnerBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int year = binding.datePicker.getYear();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int month = binding.datePicker.getMonth();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int dayOfMonth = binding.datePicker.getDayOfMonth();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int hour = binding.numberPickerHour.getValue();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int minute = binding.numberPickerMinute.getValue();
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int second = binding.numberPickerSecond.getValue();
                int newYear = calendar.get(Calendar.YEAR);
                int newMonth = calendar.get(Calendar.MONTH);
                int newDay = calendar.get(Calendar.DAY_OF_MONTH);
                // HOUR_OF_DAY, MINUTE and SECOND are compared as they are, so the pickers must
                // hold raw 0–23 and 0–59 values.
                int newHour = calendar.get(Calendar.HOUR_OF_DAY);
                int newMinute = calendar.get(Calendar.MINUTE);
                int newSecond = calendar.get(Calendar.SECOND);
                if (newYear != year || newMonth != month || newDay != dayOfMonth) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.datePicker.updateDate(newYear, newMonth, newDay);
                }
                // Each time field is tested and written on its own, so a change of only the minute
                // leaves the hour and second pickers untouched.
                if (newHour != hour) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.numberPickerHour.setValue(newHour);
                }
                if (newMinute != minute) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.numberPickerMinute.setValue(newMinute);
                }
                if (newSecond != second) {
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.numberPickerSecond.setValue(newSecond);
                }
                return;
            }
        }
    }
}

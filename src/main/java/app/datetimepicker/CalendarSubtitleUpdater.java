/*
 * Mirrors a picked Calendar into the dialog's argument bundle and toolbar subtitle while the
 * dialog is not in offset mode. Each call writes year, month, day, hour, minute and second under
 * the Key.* names into dialog.bundle, then shows the instant formatted by
 * DateFormats.dateTimeFormat as the subtitle. In offset mode the call does nothing, leaving bundle
 * and subtitle to the offset path. ToolbarMenuListener publishes this same dialog.bundle on the
 * done action, so the bundle must be assigned before the first call.
 */
package app.datetimepicker;

import android.os.BaseBundle;

import androidx.appcompat.widget.Toolbar;

import net.garnovan.android.dalbevik.databinding.DialogFragmentPickerBinding;

import app.storage2.DateFormats;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalendarSubtitleUpdater extends Lambda implements Function1 {
    public final PickerDialogFragment dialog;

    public CalendarSubtitleUpdater(PickerDialogFragment dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Calendar; anything else fails this cast with ClassCastException.
        Calendar calendar = (Calendar) obj;
        PickerDialogFragment dialog = this.dialog;
        if (!dialog.isOffsetMode()) {
            BaseBundle bundle = dialog.bundle;
            // Each read of the bundle throws if the dialog never assigned it, so an early call
            // fails at the first put.
            if (bundle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            bundle.putInt("Key.Year", calendar.get(Calendar.YEAR));
            BaseBundle bundle2 = dialog.bundle;
            if (bundle2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            // MONTH is stored zero-based as Calendar keeps it, so the third month is stored as 2.
            bundle2.putInt("Key.Month", calendar.get(Calendar.MONTH));
            BaseBundle bundle3 = dialog.bundle;
            if (bundle3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            bundle3.putInt("Key.Day", calendar.get(Calendar.DAY_OF_MONTH));
            BaseBundle bundle4 = dialog.bundle;
            if (bundle4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            // HOUR_OF_DAY is stored in the 0–23 range, so 1 PM is stored as 13.
            bundle4.putInt("Key.Hour", calendar.get(Calendar.HOUR_OF_DAY));
            BaseBundle bundle5 = dialog.bundle;
            if (bundle5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            bundle5.putInt("Key.Minute", calendar.get(Calendar.MINUTE));
            BaseBundle bundle6 = dialog.bundle;
            if (bundle6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            bundle6.putInt("Key.Second", calendar.get(Calendar.SECOND));
            DialogFragmentPickerBinding binding = dialog.binding;
            // binding is null once the fragment's view is gone, and this check then throws before
            // the toolbar is touched.
            Intrinsics.checkNotNull(binding);
            Toolbar toolbar = binding.toolbar;
            long timeInMillis = calendar.getTimeInMillis();
            String format = DateFormats.dateTimeFormat.format(new Date(timeInMillis));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            toolbar.setSubtitle(format);
        }
        return Unit.INSTANCE;
    }
}

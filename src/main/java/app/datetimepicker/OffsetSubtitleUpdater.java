/*
 * Shows a TimeOffset as the toolbar subtitle while the dialog is in offset mode and does nothing
 * otherwise, the counterpart of CalendarSubtitleUpdater.
 */
package app.datetimepicker;

import net.garnovan.android.dalbevik.databinding.DialogFragmentPickerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OffsetSubtitleUpdater extends Lambda implements Function1 {
    public final PickerDialogFragment dialog;

    public OffsetSubtitleUpdater(PickerDialogFragment dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        TimeOffset timeOffset = (TimeOffset) obj;
        PickerDialogFragment dialog = this.dialog;
        if (dialog.isOffsetMode()) {
            DialogFragmentPickerBinding binding = dialog.binding;
            Intrinsics.checkNotNull(binding);
            // The text comes from TimeOffset.toString: sign "-" with 1 hour, 30 minutes and zero
            // fractions gives "-0:0:0 1:30:0".
            binding.toolbar.setSubtitle(timeOffset.toString());
        }
        return Unit.INSTANCE;
    }
}

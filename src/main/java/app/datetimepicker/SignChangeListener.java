/*
 * Writes the sign chosen in a RadioGroup into the TimeOffset held under the dialog's reqId,
 * changing it in place, then calls updateSubtitle because an in-place change notifies no LiveData
 * observer.
 */
package app.datetimepicker;

import android.widget.RadioGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

public final class SignChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BasePickerDialogFragment dialog;

    public SignChangeListener(BasePickerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
            // Only the negative button yields "-"; any other id, including -1 when the group is
            // cleared, yields "+".
            timeOffset.sign = checkedId == R.id.radio_button_negative ? "-" : "+";
        }
        dialog.updateSubtitle();
    }
}

package app.datetimepicker;

import android.widget.RadioGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

/**
 * Sets the sign of the offset held under reqId, then refreshes the subtitle.
 */
public final class SignChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final AddTagsFragment dialog;

    public SignChangeListener(AddTagsFragment addTagsFragment) {
        this.dialog = addTagsFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        AddTagsFragment addTagsFragment = this.dialog;
        Intrinsics.checkNotNullParameter(addTagsFragment, "this$0");
        HashMap<String, MutableLiveData<TimeOffset>> requests = addTagsFragment.getViewModel().offsetRequests;
        String reqId = addTagsFragment.reqId;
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
            // Only the negative button gives "-". Any other id, including -1 after the group is
            // cleared, gives "+".
            timeOffset.sign = checkedId == R.id.radio_button_negative ? "-" : "+";
        }
        // The offset is changed in place and not handed back. The subtitle refreshes even when no
        // offset was found.
        addTagsFragment.updateSubtitle();
    }
}

/*
 * Handles the done action of the picker dialog's toolbar by handing the edited value to the editor
 * view model and then dismissing. In offset mode the TimeOffset from the picker view model goes to
 * the editor's offsetResults entry for the same reqId. Otherwise the dialog's bundle, which
 * CalendarSubtitleUpdater keeps filled with the picked date and time fields, is set on
 * bundleResult.
 */
package app.datetimepicker;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import kotlin.Lazy;
import androidx.lifecycle.MutableLiveData;

import app.editor.EditorViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final PickerDialogFragment dialog;

    public ToolbarMenuListener(PickerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PickerDialogFragment dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Other items do nothing, yet the method returns true for them too, so every click is
        // reported as handled.
        if (menuItem.getItemId() == R.id.action_done) {
            boolean offsetMode = dialog.isOffsetMode();
            // The Lazy editor view model is created at its first getValue, in whichever branch
            // reaches it.
            Lazy editorViewModel = dialog.editorViewModel;
            if (offsetMode) {
                HashMap<String, MutableLiveData<TimeOffset>> offsetRequests = dialog.getViewModel().offsetRequests;
                String reqId = dialog.reqId;
                if (reqId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reqId");
                    throw null;
                }
                LiveData data = offsetRequests.get(reqId);
                if (data != null) {
                    TimeOffset timeOffset = (TimeOffset) data.getValue();
                    // Only a non-zero offset is handed on
                    if (timeOffset != null && !(timeOffset.days == 0 && timeOffset.hours == 0 && timeOffset.minutes == 0 && timeOffset.seconds == 0 && timeOffset.millis == 0)) {
                        HashMap<String, MutableLiveData<TimeOffset>> offsetResults = ((EditorViewModel) editorViewModel.getValue()).offsetResults;
                        String resultReqId = dialog.reqId;
                        if (resultReqId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("reqId");
                            throw null;
                        }
                        MutableLiveData<TimeOffset> result = offsetResults.get(resultReqId);
                        if (result != null) {
                            result.setValue(timeOffset);
                        }
                    }
                }
            } else {
                MutableLiveData<Bundle> bundleResult = ((EditorViewModel) editorViewModel.getValue()).bundleResult.getValue();
                Bundle bundle = dialog.bundle;
                if (bundle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bundle");
                    throw null;
                }
                bundleResult.setValue(bundle);
            }
            // Dismissal follows either branch, even when nothing was handed on because an entry
            // was missing or the offset was zero.
            dialog.dismiss();
        }
        return true;
    }
}

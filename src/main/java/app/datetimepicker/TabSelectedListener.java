/*
 * When a tab is selected, looks up both the Calendar entry and the TimeOffset entry for the
 * dialog's reqId and passes each one found to ExifToolRunner.notifyObserver, the calendar entry
 * first. Both lookups run on every selection, whichever tab is chosen.
 */
package app.datetimepicker;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PickerDialogFragment dialog;

    public TabSelectedListener(PickerDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * onTabReselected and onTabUnselected do nothing, and only onTabSelected acts.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        PickerDialogFragment dialog = this.dialog;
        HashMap<String, MutableLiveData<Calendar>> calendarRequests = dialog.getViewModel().calendarRequests;
        // reqId is read once for each map, and each read throws if the dialog never set it.
        String reqId = dialog.reqId;
        if (reqId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        // A missing entry is skipped without affecting the other lookup.
        MutableLiveData<Calendar> calendarRequest = calendarRequests.get(reqId);
        if (calendarRequest != null) {
            androidx.activity.ExifToolRunner.notifyObserver(calendarRequest);
        }
        HashMap<String, MutableLiveData<TimeOffset>> offsetRequests = dialog.getViewModel().offsetRequests;
        String reqId2 = dialog.reqId;
        if (reqId2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        MutableLiveData<TimeOffset> offsetRequest = offsetRequests.get(reqId2);
        if (offsetRequest != null) {
            androidx.activity.ExifToolRunner.notifyObserver(offsetRequest);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}

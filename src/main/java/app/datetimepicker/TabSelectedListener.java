package app.datetimepicker;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PickerType dialog;

    public TabSelectedListener(PickerType pickerType) {
        this.dialog = pickerType;
    }

    /**
     * onTabReselected and onTabUnselected do nothing, and only onTabSelected acts.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        PickerType pickerType = this.dialog;
        HashMap<String, MutableLiveData<Calendar>> calendarRequests = pickerType.getViewModel().calendarRequests;
        String reqId = pickerType.reqId;
        if (reqId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reqId");
            throw null;
        }
        MutableLiveData<Calendar> calendarRequest = calendarRequests.get(reqId);
        if (calendarRequest != null) {
            androidx.activity.ExifToolRunner.notifyObserver(calendarRequest);
        }
        HashMap<String, MutableLiveData<TimeOffset>> offsetRequests = pickerType.getViewModel().offsetRequests;
        String reqId2 = pickerType.reqId;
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

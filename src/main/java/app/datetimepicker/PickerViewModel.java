/*
 * Holds the values that open picker dialogs edit, keyed by reqId: Calendars in one map and
 * TimeOffsets in the other. Listeners skip any reqId with no entry, so an entry must exist for
 * changes to be published.
 */
package app.datetimepicker;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PickerViewModel extends AndroidViewModel {
    public final HashMap<String, MutableLiveData<Calendar>> calendarRequests = new HashMap<>();
    public final HashMap<String, MutableLiveData<TimeOffset>> offsetRequests = new HashMap<>();

    public PickerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}

package app.addtags;

import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import app.datetimepicker.TimePickerDialogFragment;
import app.main.BaseFragment;
import com.google.android.play.core.assetpacks.y1_2;
import java.util.ArrayList;
import java.util.Calendar;
import net.garnovan.android.dalbevik.R;

/**
 * Serves two screens. Kind 0 refilters the add-tags list when a new search query arrives. Any
 * other kind copies a Calendar's time into a time picker.
 */
public final class ViewUpdateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final BaseFragment target;

    public ViewUpdateObserver(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.target = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // 0 is View.VISIBLE. It is replaced by 8 (View.GONE) when fewer than two sections match.
        int i = 0;
        switch (this.kind) {
            case 0: {
                AddTagsMetadataFragment addTagsMetadataFragment = (AddTagsMetadataFragment) this.target;
                String q = (String) obj;
                int i2 = AddTagsMetadataFragment.DEFAULT_MODE;
                ef.k_2.f(addTagsMetadataFragment, "this$0");
                ef.k_2.c(q);
                ArrayList arrayList = addTagsMetadataFragment.groupNames;
                // groupNames and tagItems are rebuilt from scratch on every query.
                arrayList.clear();
                ArrayList arrayList2 = new ArrayList<>();
                AddTagGroup addTagGroup = addTagsMetadataFragment.tagGroup;
                if (addTagGroup != null) {
                    Iterable iterable = addTagGroup.addTagTables;
                    if (iterable != null) {
                        for (AddTagTable addTagTable : (Iterable<AddTagTable>) iterable) {
                            ArrayList matches;
                            // An empty query keeps every tag of a table. Otherwise a tag is kept
                            // when its display name or its key matches the query.
                            if (q.length() > 0) {
                                Iterable iterable2 = addTagTable.addTagTags;
                                matches = new ArrayList<>();
                                for (Object obj2 : iterable2) {
                                    TagItem it = (TagItem) obj2;
                                    if (th.p_2.u1(it.tag.tagWithItems.tag.displayName, q, true) || th.p_2.u1(it.tag.key, q, true)) {
                                        matches.add(obj2);
                                    }
                                }
                            } else {
                                matches = addTagTable.addTagTags;
                            }
                            // The list is flat: each table header is followed by its matching
                            // tags. A table with no match loses both its header and its spinner
                            // entry, so spinner entries stay in the same order as the headers.
                            if (!matches.isEmpty()) {
                                arrayList2.add(addTagTable);
                                arrayList.add(addTagTable.editorTable.name);
                                arrayList2.addAll(matches);
                            }
                        }
                    }
                }
                ArrayList arrayList3 = addTagsMetadataFragment.tagItems;
                arrayList3.clear();
                arrayList3.addAll(arrayList2);
                y1_2 addTagsMetadataBinding = addTagsMetadataFragment.binding;
                ef.k_2.c(addTagsMetadataBinding);
                RecyclerView.Adapter adapter = ((RecyclerView) addTagsMetadataBinding.e).getAdapter();
                if (adapter != null) {
                    // The whole list may change, so the adapter is notified of a full refresh
                    // rather than per item.
                    adapter.notifyDataSetChanged();
                }
                y1_2 addTagsMetadataBinding2 = addTagsMetadataFragment.binding;
                ef.k_2.c(addTagsMetadataBinding2);
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) addTagsMetadataBinding2.f;
                // With 0 or 1 section names the spinner is hidden; with 2 or more it is shown.
                if (arrayList.size() <= 1) {
                    i = 8;
                }
                appCompatSpinner.setVisibility(i);
                y1_2 addTagsMetadataBinding3 = addTagsMetadataFragment.binding;
                ef.k_2.c(addTagsMetadataBinding3);
                Context context = ((AppCompatSpinner) addTagsMetadataBinding3.f).getContext();
                // A new adapter is built over groupNames on every query.
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.adapter_spinner_quick_go, arrayList);
                y1_2 addTagsMetadataBinding4 = addTagsMetadataFragment.binding;
                ef.k_2.c(addTagsMetadataBinding4);
                ((AppCompatSpinner) addTagsMetadataBinding4.f).setAdapter(arrayAdapter);
                return;
            }
            default: {
                TimePickerDialogFragment timePickerDialogFragment = (TimePickerDialogFragment) this.target;
                Calendar calendar = (Calendar) obj;
                int i3 = TimePickerDialogFragment.DEFAULT_FLAG;
                ef.k_2.f(timePickerDialogFragment, "this$0");
                // 11 is Calendar.HOUR_OF_DAY (0–23) and 12 is Calendar.MINUTE.
                int i4 = calendar.get(11);
                int i5 = calendar.get(12);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 23) {
                    com.android.billingclient.api.u_2 dialogTimePickerBinding = timePickerDialogFragment.binding;
                    ef.k_2.c(dialogTimePickerBinding);
                    int hour = ((TimePicker) dialogTimePickerBinding.b).getHour();
                    com.android.billingclient.api.u_2 dialogTimePickerBinding2 = timePickerDialogFragment.binding;
                    ef.k_2.c(dialogTimePickerBinding2);
                    int minute = ((TimePicker) dialogTimePickerBinding2.b).getMinute();
                    if (i4 == hour && i5 == minute) {
                        return;
                    }
                } else {
                    int hour;
                    // In this branch sdkInt is below 23, so only the getCurrentHour and
                    // getCurrentMinute calls run.
                    if (sdkInt >= 23) {
                        com.android.billingclient.api.u_2 dialogTimePickerBinding3 = timePickerDialogFragment.binding;
                        ef.k_2.c(dialogTimePickerBinding3);
                        hour = ((TimePicker) dialogTimePickerBinding3.b).getHour();
                    } else {
                        com.android.billingclient.api.u_2 dialogTimePickerBinding4 = timePickerDialogFragment.binding;
                        ef.k_2.c(dialogTimePickerBinding4);
                        Number currentHour = ((TimePicker) dialogTimePickerBinding4.b).getCurrentHour();
                        ef.k_2.e(currentHour, "getCurrentHour(...)");
                        hour = currentHour.intValue();
                    }
                    int minute;
                    if (sdkInt >= 23) {
                        com.android.billingclient.api.u_2 dialogTimePickerBinding5 = timePickerDialogFragment.binding;
                        ef.k_2.c(dialogTimePickerBinding5);
                        minute = ((TimePicker) dialogTimePickerBinding5.b).getMinute();
                    } else {
                        com.android.billingclient.api.u_2 dialogTimePickerBinding6 = timePickerDialogFragment.binding;
                        ef.k_2.c(dialogTimePickerBinding6);
                        Number currentMinute = ((TimePicker) dialogTimePickerBinding6.b).getCurrentMinute();
                        ef.k_2.e(currentMinute, "getCurrentMinute(...)");
                        minute = currentMinute.intValue();
                    }
                    if (i4 == hour && i5 == minute) {
                        return;
                    }
                }
                if (sdkInt >= 23) {
                    com.android.billingclient.api.u_2 dialogTimePickerBinding7 = timePickerDialogFragment.binding;
                    ef.k_2.c(dialogTimePickerBinding7);
                    ((TimePicker) dialogTimePickerBinding7.b).setHour(i4);
                    com.android.billingclient.api.u_2 dialogTimePickerBinding8 = timePickerDialogFragment.binding;
                    ef.k_2.c(dialogTimePickerBinding8);
                    ((TimePicker) dialogTimePickerBinding8.b).setMinute(i5);
                    return;
                }
                com.android.billingclient.api.u_2 dialogTimePickerBinding9 = timePickerDialogFragment.binding;
                ef.k_2.c(dialogTimePickerBinding9);
                ((TimePicker) dialogTimePickerBinding9.b).setCurrentHour(Integer.valueOf(i4));
                com.android.billingclient.api.u_2 dialogTimePickerBinding10 = timePickerDialogFragment.binding;
                ef.k_2.c(dialogTimePickerBinding10);
                ((TimePicker) dialogTimePickerBinding10.b).setCurrentMinute(Integer.valueOf(i5));
                return;
            }
        }
    }
}

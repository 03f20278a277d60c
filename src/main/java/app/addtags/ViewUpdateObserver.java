/*
 * LiveData observer whose mode is picked by kind. Kind 0 takes a search string and rebuilds an
 * AddTagsMetadataFragment's flat row list. For each table in the fragment's tag group it keeps the
 * tags whose description or name contains the query, ignoring case, adds a header row followed by
 * the matches, redraws the RecyclerView and rebuilds the spinner from the names of the matching
 * tables. Any other kind takes a Calendar and sets a TimePickerDialogFragment's picker to its hour
 * and minute. It leaves the picker untouched when that time is already shown.
 */
package app.addtags;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import app.datetimepicker.TimePickerDialogFragment;
import app.main.BaseFragment;
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerTimeBinding;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Calendar;
import net.garnovan.android.dalbevik.R;

public final class ViewUpdateObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the search-filter mode. Every other value selects the time-picker mode, and target
     * must then be a TimePickerDialogFragment.
     */
    public final int kind;
    public final BaseFragment target;

    public ViewUpdateObserver(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.target = baseFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The spinner is hidden (View.GONE) when fewer than two sections match.
        int visibility = View.VISIBLE;
        switch (this.kind) {
            case 0: {
                AddTagsMetadataFragment addTagsMetadataFragment = (AddTagsMetadataFragment) this.target;
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(addTagsMetadataFragment, "this$0");
                // The query must be non-null. An empty string keeps every tag.
                Intrinsics.checkNotNull(query);
                ArrayList groupNames = addTagsMetadataFragment.groupNames;
                // groupNames is cleared and refilled in place, then handed to a new ArrayAdapter.
                // So spinner position i names the i-th table that had matches.
                groupNames.clear();
                ArrayList rows = new ArrayList<>();
                // A null tag group leaves both lists empty, which empties the RecyclerView and
                // hides the spinner.
                AddTagGroup addTagGroup = addTagsMetadataFragment.tagGroup;
                if (addTagGroup != null) {
                    Iterable iterable = addTagGroup.addTagTables;
                    if (iterable != null) {
                        for (AddTagTable addTagTable : (Iterable<AddTagTable>) iterable) {
                            ArrayList matches;
                            if (query.length() > 0) {
                                Iterable iterable2 = addTagTable.addTagTags;
                                matches = new ArrayList<>();
                                for (Object obj2 : iterable2) {
                                    AddTagTag it = (AddTagTag) obj2;
                                    // Matches on either the description or the name, ignoring
                                    // case. Example: the query lat matches a tag named GPSLatitude
                                    // even if its description lacks those letters.
                                    if (kotlin.text.StringsKt.contains(it.editorTag.tagWithItems.tag.desc, query, true) || kotlin.text.StringsKt.contains(it.editorTag.name, query, true)) {
                                        matches.add(obj2);
                                    }
                                }
                            } else {
                                // With an empty query the table's own list is used directly. It is
                                // only read, because addAll copies its elements into rows.
                                matches = addTagTable.addTagTags;
                            }
                            // A table with no matches gets neither a header row nor a spinner
                            // entry, so the headers and the spinner entries stay in the same
                            // order.
                            if (!matches.isEmpty()) {
                                // rows mixes AddTagTable header rows with AddTagTag rows, so
                                // whatever reads tagItems sees both types.
                                rows.add(addTagTable);
                                groupNames.add(addTagTable.editorTable.name);
                                rows.addAll(matches);
                            }
                        }
                    }
                }
                ArrayList tagItems = addTagsMetadataFragment.tagItems;
                // tagItems is refilled in place rather than replaced, so an adapter holding this
                // list sees the new rows, and notifyDataSetChanged redraws all of them.
                tagItems.clear();
                tagItems.addAll(rows);
                FragmentAddTagsMetadataBinding addTagsMetadataBinding = addTagsMetadataFragment.binding;
                Intrinsics.checkNotNull(addTagsMetadataBinding);
                RecyclerView.Adapter adapter = addTagsMetadataBinding.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                FragmentAddTagsMetadataBinding addTagsMetadataBinding2 = addTagsMetadataFragment.binding;
                Intrinsics.checkNotNull(addTagsMetadataBinding2);
                AppCompatSpinner appCompatSpinner = addTagsMetadataBinding2.spinner;
                if (groupNames.size() <= 1) {
                    visibility = View.GONE;
                }
                appCompatSpinner.setVisibility(visibility);
                FragmentAddTagsMetadataBinding addTagsMetadataBinding3 = addTagsMetadataFragment.binding;
                Intrinsics.checkNotNull(addTagsMetadataBinding3);
                Context context = addTagsMetadataBinding3.spinner.getContext();
                // A new adapter is built and set on every update, rather than the old one being
                // notified.
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.adapter_spinner_quick_go, groupNames);
                FragmentAddTagsMetadataBinding addTagsMetadataBinding4 = addTagsMetadataFragment.binding;
                Intrinsics.checkNotNull(addTagsMetadataBinding4);
                addTagsMetadataBinding4.spinner.setAdapter(arrayAdapter);
                return;
            }
            default: {
                TimePickerDialogFragment timePickerDialogFragment = (TimePickerDialogFragment) this.target;
                Calendar calendar = (Calendar) obj;
                Intrinsics.checkNotNullParameter(timePickerDialogFragment, "this$0");
                // HOUR_OF_DAY runs 0–23.
                int newHour = calendar.get(Calendar.HOUR_OF_DAY);
                int newMinute = calendar.get(Calendar.MINUTE);
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 23 the picker's time is read with getHour and getMinute. If it already
                // matches the incoming time, the method returns, so an unchanged time causes no
                // writes to the picker.
                if (sdkInt >= 23) {
                    DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding = timePickerDialogFragment.getBinding();
                    Intrinsics.checkNotNull(dialogTimePickerBinding);
                    int hour = dialogTimePickerBinding.timePicker.getHour();
                    DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding2 = timePickerDialogFragment.getBinding();
                    Intrinsics.checkNotNull(dialogTimePickerBinding2);
                    int minute = dialogTimePickerBinding2.timePicker.getMinute();
                    if (newHour == hour && newMinute == minute) {
                        return;
                    }
                } else {
                    // On older API levels the picker's time is read with getCurrentHour and
                    // getCurrentMinute, which return boxed Integer values.
                    int hour;
                    if (sdkInt >= 23) {
                        DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding3 = timePickerDialogFragment.getBinding();
                        Intrinsics.checkNotNull(dialogTimePickerBinding3);
                        hour = dialogTimePickerBinding3.timePicker.getHour();
                    } else {
                        DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding4 = timePickerDialogFragment.getBinding();
                        Intrinsics.checkNotNull(dialogTimePickerBinding4);
                        Number currentHour = dialogTimePickerBinding4.timePicker.getCurrentHour();
                        Intrinsics.checkNotNullExpressionValue(currentHour, "getCurrentHour(...)");
                        hour = currentHour.intValue();
                    }
                    int minute;
                    if (sdkInt >= 23) {
                        DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding5 = timePickerDialogFragment.getBinding();
                        Intrinsics.checkNotNull(dialogTimePickerBinding5);
                        minute = dialogTimePickerBinding5.timePicker.getMinute();
                    } else {
                        DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding6 = timePickerDialogFragment.getBinding();
                        Intrinsics.checkNotNull(dialogTimePickerBinding6);
                        Number currentMinute = dialogTimePickerBinding6.timePicker.getCurrentMinute();
                        Intrinsics.checkNotNullExpressionValue(currentMinute, "getCurrentMinute(...)");
                        minute = currentMinute.intValue();
                    }
                    // Same early return: an equal hour and minute leave the picker as it is.
                    if (newHour == hour && newMinute == minute) {
                        return;
                    }
                }
                // Sets the hour before the minute, using the accessor pair that matches the API
                // level. Example: a Calendar at 14:05 sets the hour to 14 and the minute to 5.
                if (sdkInt >= 23) {
                    DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding7 = timePickerDialogFragment.getBinding();
                    Intrinsics.checkNotNull(dialogTimePickerBinding7);
                    dialogTimePickerBinding7.timePicker.setHour(newHour);
                    DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding8 = timePickerDialogFragment.getBinding();
                    Intrinsics.checkNotNull(dialogTimePickerBinding8);
                    dialogTimePickerBinding8.timePicker.setMinute(newMinute);
                    return;
                }
                DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding9 = timePickerDialogFragment.getBinding();
                Intrinsics.checkNotNull(dialogTimePickerBinding9);
                dialogTimePickerBinding9.timePicker.setCurrentHour(Integer.valueOf(newHour));
                DialogFragmentDateTimePickerTimeBinding dialogTimePickerBinding10 = timePickerDialogFragment.getBinding();
                Intrinsics.checkNotNull(dialogTimePickerBinding10);
                dialogTimePickerBinding10.timePicker.setCurrentMinute(Integer.valueOf(newMinute));
                return;
            }
        }
    }
}

/*
 * Handles the result of the date/time picker for the editor's update-date quick action. It acts
 * only when the bundle's request id equals the fragment's timestamp followed by
 * "_QA_UPDATE_DATETIME". It then builds a date string from the picked fields and resolves each
 * listed date tag once against editorGroups. Next it appends date changes to every media object's
 * pending tags and opens the saving dialog. The value held in the view model's dialogResult is
 * then set to null.
 */
package app.editor;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import app.exif.model.MediaObject;
import app.exif.model.QuickActionUpdateDateObject;
import app.savechanges.SavingChangesFragment;
import app.storage2.DateFormats;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import net.garnovan.android.dalbevik.models.EditorTag;

public final class ApplyDatesAction extends Lambda implements Function1 {
    public final EditorFragment fragment;

    public ApplyDatesAction(EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Bundle bundle = (Bundle) obj;
        // A null bundle gives a null request id, which never matches, so the method just returns
        // Unit.
        String requestId = bundle != null ? bundle.getString("Key.ReqId") : null;
        EditorFragment editorFragment = this.fragment;
        if (Intrinsics.areEqual(requestId, editorFragment.timestamp + "_QA_UPDATE_DATETIME")) {
            // The month from the bundle has one added and no field is zero-padded: Month 4, Day 9,
            // Hour 7, Minute 3, Second 0 give "<year>:5:9 7:3:0".
            String dateTime = bundle.getInt("Key.Year") + ":" + (bundle.getInt("Key.Month") + 1) + ":"
                    + bundle.getInt("Key.Day") + " " + bundle.getInt("Key.Hour") + ":" + bundle.getInt("Key.Minute")
                    + ":" + bundle.getInt("Key.Second");
            String convertedDateTime;
            // The same moment is reformatted through outputFormat. Any parse or format failure,
            // including a null result tripping checkNotNull, leaves an empty string, and the tags
            // with convertDate set then receive "".
            try {
                Date date = DateFormats.inputFormat.parse(dateTime);
                Intrinsics.checkNotNull(date);
                convertedDateTime = DateFormats.outputFormat.format(date);
                Intrinsics.checkNotNull(convertedDateTime);
            } catch (Exception e) {
                convertedDateTime = "";
            }
            // Date tags that are also written when present in the edited media
            QuickActionUpdateDateObject[] dateObjects = {
                    new QuickActionUpdateDateObject("EXIF", "GPS::Main", "GPSDateStamp", true, 48),
                    new QuickActionUpdateDateObject("EXIF", "GPS::Main", "GPSTimeStamp", true, 48),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::UserData", "DateTimeOriginal", true, 48),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::MediaHeader", "MediaCreateDate", false, 56),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::MediaHeader", "MediaModifyDate", false, 56),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::MovieHeader", "CreateDate", false, 56),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::MovieHeader", "ModifyDate", false, 56),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::TrackHeader", "TrackCreateDate", false, 56),
                    new QuickActionUpdateDateObject("QuickTime", "QuickTime::TrackHeader", "MediaModifyDate", false, 56)};
            // Each descriptor is resolved as group, then table, then tag. The group is found by a
            // linear scan of editorGroups where the first name match wins. A missing group, table
            // or tag leaves editorTag null, and that tag is then skipped for every media object.
            for (QuickActionUpdateDateObject dateObject : dateObjects) {
                TreeMap treeMap = editorFragment.editorGroups;
                // editorGroups must be initialised before this runs; otherwise an
                // UninitializedPropertyAccessException is thrown.
                if (treeMap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editorGroups");
                    throw null;
                }
                EditorGroup matchingGroup = null;
                for (Object value : treeMap.values()) {
                    if (Intrinsics.areEqual(((EditorGroup) value).name, dateObject.group)) {
                        matchingGroup = (EditorGroup) value;
                        break;
                    }
                }
                EditorTable editorTable;
                EditorTag editorTag;
                if (matchingGroup != null && (editorTable = matchingGroup.getTable(dateObject.table)) != null) {
                    editorTag = editorTable.getTag(dateObject.tagName);
                } else {
                    editorTag = null;
                }
                dateObject.editorTag = editorTag;
                // The change key is group, a colon, then tagName, for example "EXIF:GPSDateStamp".
                // The value is the converted string only when convertDate is true, and the raw
                // picker string otherwise.
                dateObject.change = new Pair<>(dateObject.group + ":" + dateObject.tagName,
                        dateObject.convertDate ? convertedDateTime : dateTime);
            }
            List<MediaObject> list = editorFragment.mediaObjects;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaObjects");
                throw null;
            }
            // The extension is the text after the last dot, lower-cased; a null file or a name
            // without a dot gives "". Only "jpg" maps to "AllDates" and only "mp4" to
            // "quicktime:time:all"; any other extension gets "time:all". The value is always the
            // unconverted string.
            for (MediaObject mediaObject : list) {
                File file = mediaObject.file;
                String extension;
                if (file != null) {
                    String name = file.getName();
                    extension = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
                } else {
                    extension = "";
                }
                // Changes are appended, so entries already in the object's tags list stay ahead of
                // these.
                ArrayList changes = mediaObject.tags;
                changes.add(new Pair(Intrinsics.areEqual(extension, "jpg") ? "AllDates"
                        : Intrinsics.areEqual(extension, "mp4") ? "quicktime:time:all" : "time:all", dateTime));
                for (QuickActionUpdateDateObject dateObject : dateObjects) {
                    EditorTag editorTag = dateObject.editorTag;
                    // A tag is added only if its resolved editorTag reports a non-null value for
                    // this particular object. The same Pair instance is shared by all objects that
                    // receive it.
                    if ((editorTag != null ? editorTag.getValue(mediaObject) : null) != null) {
                        changes.add(dateObject.change);
                    }
                }
            }
            // The dialog gets the editor timestamp and quick action id 3. It cannot be cancelled,
            // and its fragment tag is suffixed with the timestamp.
            Bundle arguments = new Bundle();
            arguments.putLong("Key.Timestamp", editorFragment.timestamp);
            arguments.putInt("Key.QuickActionId", 3);
            SavingChangesFragment savingChangesFragment = new SavingChangesFragment();
            savingChangesFragment.bundle = arguments;
            savingChangesFragment.setCancelable(false);
            savingChangesFragment.show(editorFragment.getChildFragmentManager(), SavingChangesFragment.class.getSimpleName() + editorFragment.timestamp);
            editorFragment.getEditorViewModel().dialogResult.getValue().setValue(null);
        }
        return Unit.INSTANCE;
    }
}

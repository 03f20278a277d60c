package app.editor;

import android.os.Bundle;

import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import app.exif.model.MediaObject;
import app.savechanges.SavingChangesFragment;
import app.storage2.FormatUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;

import java.util.Collection;
import java.util.Iterator;

/**
 * Handles map results for the editor's GPS quick actions. "_QA_UPDATE_GPS" queues GPS tags on
 * every media object and opens the save dialog. "_QA_REMOVE_GPS" opens the export dialog. Any
 * other id is ignored.
 */
public final class QuickActionResultListener extends Lambda<Unit> implements Function1<Bundle, Unit> {
    public final EditorFragment fragment;

    public QuickActionResultListener(EditorFragment editorFragment) {
        super(1);
        this.fragment = editorFragment;
    }

    @Override
    public final Unit invoke(Bundle bundle) {
        String reqId = bundle != null ? bundle.getString("Key.ReqId") : null;
        EditorFragment fragment = this.fragment;
        // The expected id is never null, so a match implies a non-null bundle for the reads below.
        if (Intrinsics.areEqual(reqId, fragment.timestamp + "_QA_UPDATE_GPS")) {
            EditorTable table;
            Double dValueOf = bundle.containsKey("Key.Lat") ? Double.valueOf(bundle.getDouble("Key.Lat")) : null;
            String string = bundle.getString("Key.LatRef");
            Double dValueOf2 = bundle.containsKey("Key.Long") ? Double.valueOf(bundle.getDouble("Key.Long")) : null;
            String string2 = bundle.getString("Key.LongRef");
            Float fValueOf = bundle.containsKey("GPSAltitude") ? Float.valueOf(bundle.getFloat("GPSAltitude")) : null;
            String string3 = bundle.getString("GPSAltitudeRef");
            Float fValueOf2 = bundle.containsKey("GPSImgDirection") ? Float.valueOf(bundle.getFloat("GPSImgDirection")) : null;
            String string4 = bundle.getString("GPSImgDirectionRef");
            // Unless both latitude and longitude are present, no tags are queued and no dialog
            // opens, but the map result is still reset.
            if (!(dValueOf == null || dValueOf2 == null)) {
                Collection values = fragment.editorGroups.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Iterator it1 = ((Iterable) values).iterator();
                Object obj;
                while (true) {
                    if (!it1.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it1.next();
                    EditorGroup group = (EditorGroup) obj;
                    // Only the first group named "QuickTime", and within it the first table
                    // flagged quickTimeTable, receives a combined GPSCoordinates entry. If no such
                    // table exists, only the plain GPS tags are added.
                    if (Intrinsics.areEqual(group.name, "QuickTime")) {
                        break;
                    }
                }
                EditorGroup group3 = (EditorGroup) obj;
                if (group3 != null) {
                    Iterable tables = group3.tables;
                    if (tables != null) {
                        Iterator it3 = tables.iterator();
                        Object obj2;
                        while (true) {
                            if (!it3.hasNext()) {
                                obj2 = null;
                                break;
                            }
                            obj2 = it3.next();
                            EditorTable table2 = (EditorTable) obj2;
                            if (table2.quickTimeTable) {
                                break;
                            }
                        }
                        table = (EditorTable) obj2;
                    } else {
                        table = null;
                    }
                } else {
                    table = null;
                }

                StringBuilder formatBuilder = FormatUtils.formatBuilder;
                double d = 1;
                // Signs follow the refs. 40.0 with "S" gives -40.0, 74.0 with "W" gives -74.0, and
                // altitude 15 with ref "1" gives -15.0. These signed values go only into the
                // QuickTime string.
                double dDoubleValue = dValueOf.doubleValue();
                double d2 = -1;
                if (Intrinsics.areEqual(string, "S")) {
                    d = -1;
                }
                double d3 = dDoubleValue * d;
                double dDoubleValue2 = dValueOf2.doubleValue();
                if (!Intrinsics.areEqual(string2, "W")) {
                    d2 = 1;
                }
                double d4 = dDoubleValue2 * d2;
                Float fValueOf4 = fValueOf != null ? Float.valueOf(fValueOf.floatValue() * (Intrinsics.areEqual(string3, "1") ? -1 : 1)) : null;
                Iterator it4 = fragment.mediaObjects.iterator();
                while (it4.hasNext()) {
                    MediaObject mediaObject = (MediaObject) it4.next();
                    // The plain GPS tags keep the unsigned numbers from the bundle. The hemisphere
                    // is carried by the ref tags, which are added only when present.
                    mediaObject.tags.add(new Pair("GPSLatitude", dValueOf.toString()));
                    if (string != null) {
                        mediaObject.tags.add(new Pair("GPSLatitudeRef", string));
                    }
                    mediaObject.tags.add(new Pair("GPSLongitude", dValueOf2.toString()));
                    if (string2 != null) {
                        mediaObject.tags.add(new Pair("GPSLongitudeRef", string2));
                    }
                    if (fValueOf != null) {
                        float fFloatValue = fValueOf.floatValue();
                        mediaObject.tags.add(new Pair("GPSAltitude", String.valueOf(fFloatValue)));
                    }
                    if (string3 != null) {
                        mediaObject.tags.add(new Pair("GPSAltitudeRef", string3));
                    }
                    if (fValueOf2 != null) {
                        float fFloatValue2 = fValueOf2.floatValue();
                        mediaObject.tags.add(new Pair("GPSImgDirection", String.valueOf(fFloatValue2)));
                    }
                    if (string4 != null) {
                        mediaObject.tags.add(new Pair("GPSImgDirectionRef", string4));
                    }
                    if (table != null) {
                        StringBuilder sb = new StringBuilder();
                        EditorGroup group2 = table.group;
                        // The key is the table's group name, ":GPSCoordinates" and a trailing "#".
                        String str = sb.append(group2.name).append(':').append("GPSCoordinates").toString();
                        String str2 = fValueOf4 == null
                                ? fragment.getString(R.string.format_coordinates_space_delimiter, Double.valueOf(d3), Double.valueOf(d4))
                                : fragment.getString(R.string.format_coordinates_with_alt_space_delimiter, Double.valueOf(d3), Double.valueOf(d4), fValueOf4);
                        Intrinsics.checkNotNull(str2);

                        mediaObject.tags.add(new Pair(str + "#", str2));
                    }
                }
                Bundle qAModelBundle = new Bundle();
                qAModelBundle.putLong("Key.Timestamp", fragment.timestamp);
                // Saving runs in a dialog that cannot be cancelled. Its fragment tag includes the
                // timestamp, so each editor instance gets its own.
                qAModelBundle.putInt("Key.QuickActionId", 1);
                SavingChangesFragment dialog = new SavingChangesFragment();
                dialog.bundle = qAModelBundle;
                dialog.setCancelable(false);
                String tag = SavingChangesFragment.class.getSimpleName() + fragment.timestamp;
                dialog.show(fragment.getChildFragmentManager(), tag);
            }
            fragment.getEditorViewModel().getMapResult().setValue(null);
        } else if (Intrinsics.areEqual(reqId, fragment.timestamp + "_QA_REMOVE_GPS")) {
            // Removal queues no tags here and goes straight to the export dialog.
            fragment.openExportDialog(false);
            fragment.getEditorViewModel().getMapResult().setValue(null);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles the result of a map quick action on the editor screen. When the request id is the
 * fragment's timestamp plus "_QA_UPDATE_GPS" and the bundle holds both latitude and longitude, the
 * picked GPS values are added as tag pairs to every media object of the fragment, and a saving
 * dialog that cannot be cancelled is opened. The "_QA_REMOVE_GPS" id only opens the export dialog
 * with false. Any other id, or a null bundle, does nothing. Both handled ids end by resetting the
 * editor view model's map result to null.
 */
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

public final class QuickActionResultListener extends Lambda<Unit> implements Function1<Bundle, Unit> {
    public final EditorFragment fragment;

    public QuickActionResultListener(EditorFragment fragment) {
        // Arity 1 for the Kotlin Lambda base, matching the single Bundle parameter of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Bundle bundle) {
        // A null bundle gives a null id, which equals neither expected id, so the call returns
        // Unit without touching the fragment. Ids that carry a different timestamp also fall
        // through.
        String reqId = bundle != null ? bundle.getString("Key.ReqId") : null;
        if (Intrinsics.areEqual(reqId, fragment.timestamp + "_QA_UPDATE_GPS")) {
            EditorTable table;
            // Numeric values are boxed only when their key is present, so a missing key becomes
            // null instead of the Bundle default of 0. Ref strings are null when missing.
            Double latitude = bundle.containsKey("Key.Lat") ? Double.valueOf(bundle.getDouble("Key.Lat")) : null;
            String latitudeRef = bundle.getString("Key.LatRef");
            Double longitude = bundle.containsKey("Key.Long") ? Double.valueOf(bundle.getDouble("Key.Long")) : null;
            String longitudeRef = bundle.getString("Key.LongRef");
            Float altitude = bundle.containsKey("GPSAltitude") ? Float.valueOf(bundle.getFloat("GPSAltitude")) : null;
            String altitudeRef = bundle.getString("GPSAltitudeRef");
            Float direction = bundle.containsKey("GPSImgDirection") ? Float.valueOf(bundle.getFloat("GPSImgDirection")) : null;
            String directionRef = bundle.getString("GPSImgDirectionRef");
            // If latitude or longitude is missing, no tags are written and no dialog is shown, but
            // the map result below is still reset.
            if (!(latitude == null || longitude == null)) {
                // Linear search for the first editor group named exactly "QuickTime". Only the
                // first such group in values() iteration order is used.
                Collection values = fragment.editorGroups.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Iterator groups = ((Iterable) values).iterator();
                Object foundGroup;
                while (true) {
                    if (!groups.hasNext()) {
                        foundGroup = null;
                        break;
                    }
                    foundGroup = groups.next();
                    EditorGroup candidate = (EditorGroup) foundGroup;
                    if (Intrinsics.areEqual(candidate.name, "QuickTime")) {
                        break;
                    }
                }
                EditorGroup quickTimeGroup = (EditorGroup) foundGroup;
                if (quickTimeGroup != null) {
                    // Takes the first table with quickTimeTable set. A missing group, a null
                    // tables list or no flagged table leaves table null, which only skips the
                    // coordinates entry further down.
                    Iterable tables = quickTimeGroup.tables;
                    if (tables != null) {
                        Iterator tableIterator = tables.iterator();
                        Object foundTable;
                        while (true) {
                            if (!tableIterator.hasNext()) {
                                foundTable = null;
                                break;
                            }
                            foundTable = tableIterator.next();
                            EditorTable candidate = (EditorTable) foundTable;
                            if (candidate.quickTimeTable) {
                                break;
                            }
                        }
                        table = (EditorTable) foundTable;
                    } else {
                        table = null;
                    }
                } else {
                    table = null;
                }

                StringBuilder formatBuilder = FormatUtils.formatBuilder;
                // The signed values feed only the formatted coordinates string. Latitude is
                // negated for ref "S" and longitude for ref "W"; any other ref, or null, keeps the
                // sign. Example: 48.85 with "S" and 2.35 with "E" give -48.85 and 2.35.
                double latitudeSign = 1;
                double latitudeValue = latitude.doubleValue();
                double longitudeSign = -1;
                if (Intrinsics.areEqual(latitudeRef, "S")) {
                    latitudeSign = -1;
                }
                double signedLatitude = latitudeValue * latitudeSign;
                double longitudeValue = longitude.doubleValue();
                if (!Intrinsics.areEqual(longitudeRef, "W")) {
                    longitudeSign = 1;
                }
                double signedLongitude = longitudeValue * longitudeSign;
                // Altitude is negated only for ref "1", so 120.0 with ref "1" gives -120.0. A
                // missing altitude leaves this null, which selects the format without altitude.
                Float signedAltitude = altitude != null ? Float.valueOf(altitude.floatValue() * (Intrinsics.areEqual(altitudeRef, "1") ? -1 : 1)) : null;
                Iterator objects = fragment.mediaObjects.iterator();
                while (objects.hasNext()) {
                    MediaObject mediaObject = (MediaObject) objects.next();
                    // The raw pairs keep unsigned magnitudes, with each ref stored as a separate
                    // pair. Optional values and refs are added only when non-null, and the
                    // altitude ref is added even when altitude itself is absent.
                    mediaObject.tags.add(new Pair("GPSLatitude", latitude.toString()));
                    if (latitudeRef != null) {
                        mediaObject.tags.add(new Pair("GPSLatitudeRef", latitudeRef));
                    }
                    mediaObject.tags.add(new Pair("GPSLongitude", longitude.toString()));
                    if (longitudeRef != null) {
                        mediaObject.tags.add(new Pair("GPSLongitudeRef", longitudeRef));
                    }
                    if (altitude != null) {
                        float altitudeValue = altitude.floatValue();
                        mediaObject.tags.add(new Pair("GPSAltitude", String.valueOf(altitudeValue)));
                    }
                    if (altitudeRef != null) {
                        mediaObject.tags.add(new Pair("GPSAltitudeRef", altitudeRef));
                    }
                    if (direction != null) {
                        float directionValue = direction.floatValue();
                        mediaObject.tags.add(new Pair("GPSImgDirection", String.valueOf(directionValue)));
                    }
                    if (directionRef != null) {
                        mediaObject.tags.add(new Pair("GPSImgDirectionRef", directionRef));
                    }
                    if (table != null) {
                        StringBuilder sb = new StringBuilder();
                        EditorGroup tableGroup = table.group;
                        // The pair key is the table group's name, a colon, "GPSCoordinates" and
                        // then a trailing "#", for example "QuickTime:GPSCoordinates#" for a group
                        // named QuickTime.
                        String coordinatesKey = sb.append(tableGroup.name).append(':').append("GPSCoordinates").toString();
                        String coordinates = signedAltitude == null
                                ? fragment.getString(R.string.format_coordinates_space_delimiter, Double.valueOf(signedLatitude), Double.valueOf(signedLongitude))
                                : fragment.getString(R.string.format_coordinates_with_alt_space_delimiter, Double.valueOf(signedLatitude), Double.valueOf(signedLongitude), signedAltitude);
                        Intrinsics.checkNotNull(coordinates);

                        mediaObject.tags.add(new Pair(coordinatesKey + "#", coordinates));
                    }
                }
                // The dialog receives the fragment timestamp and quick action id 1. It is shown on
                // the child fragment manager under the class's simple name plus the timestamp.
                Bundle qAModelBundle = new Bundle();
                qAModelBundle.putLong("Key.Timestamp", fragment.timestamp);
                qAModelBundle.putInt("Key.QuickActionId", 1);
                SavingChangesFragment dialog = new SavingChangesFragment();
                dialog.bundle = qAModelBundle;
                dialog.setCancelable(false);
                String tag = SavingChangesFragment.class.getSimpleName() + fragment.timestamp;
                dialog.show(fragment.getChildFragmentManager(), tag);
            }
            // This reset runs whether or not coordinates were present. A null bundle passed to
            // this listener takes neither branch.
            fragment.getEditorViewModel().getMapResult().setValue(null);
        } else if (Intrinsics.areEqual(reqId, fragment.timestamp + "_QA_REMOVE_GPS")) {
            // Removal writes no tags here; it only opens the export dialog with false before the
            // reset.
            fragment.openExportDialog(false);
            fragment.getEditorViewModel().getMapResult().setValue(null);
        }
        return Unit.INSTANCE;
    }
}

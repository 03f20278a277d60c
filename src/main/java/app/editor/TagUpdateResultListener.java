/*
 * Applies a map picker result to one GPS tag on the tag edit screen. The request id is the
 * fragment timestamp, "_" and a tag name, and it selects one of three tags.
 * CUSTOM_GPS_TAG_LOCATION and CUSTOM_GPS_TAG_DESTINATION are written field by field through
 * GpsMetadata.setValue and pushed to each media object in the tag's values. GPSCoordinates gets a
 * single formatted coordinates string instead. A deletion flag clears the tag in every case. The
 * tag is found by table name and tag name in the fragment's editor group; once found, its row is
 * redrawn, and the map result is then reset to null.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import dalbevik.gps.GpsMetadata;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;
import app.storage2.FormatUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.models.EditorTag;

public final class TagUpdateResultListener extends Lambda<Unit> implements Function1<Bundle, Unit> {

    public final TagEditFragment fragment;

    public TagUpdateResultListener(TagEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Bundle bundle) {
        // Example: with timestamp 42 the accepted ids are "42_CUSTOM_GPS_TAG_LOCATION",
        // "42_CUSTOM_GPS_TAG_DESTINATION" and "42_GPSCoordinates". Any other id, or a null bundle,
        // leaves tagName null, so nothing below runs and the map result is not reset.
        String reqId = bundle != null ? bundle.getString("Key.ReqId") : null;
        String tagName = null;
        // Marks the two tags that need per-field writes through GpsMetadata rather than one
        // formatted string.
        boolean isCustomGpsTag = false;
        if (Intrinsics.areEqual(reqId, fragment.timestamp + "_" + "CUSTOM_GPS_TAG_LOCATION")) {
            isCustomGpsTag = true;
            tagName = "CUSTOM_GPS_TAG_LOCATION";
        } else if (Intrinsics.areEqual(reqId, fragment.timestamp + "_" + "CUSTOM_GPS_TAG_DESTINATION")) {
            isCustomGpsTag = true;
            tagName = "CUSTOM_GPS_TAG_DESTINATION";
        } else if (Intrinsics.areEqual(reqId, fragment.timestamp + "_" + "GPSCoordinates")) {
            tagName = "GPSCoordinates";
        }
        if (!(bundle == null || tagName == null)) {
            String tableName = bundle.getString("Key.TableName");
            // Bundle.getInt returns 0 when Key.Position is absent, so row 0 is then redrawn.
            int position = bundle.getInt("Key.Position");
            // Two-step search: the first table whose name matches, then the first tag in it with
            // the chosen name. A miss at either step skips the update and the redraw, but the map
            // result is still reset.
            Iterator<EditorTable> tables = fragment.editorGroup.tables.iterator();
            Object foundTable;
            while (true) {
                if (!tables.hasNext()) {
                    foundTable = null;
                    break;
                }
                foundTable = tables.next();
                EditorTable candidate = (EditorTable) foundTable;
                if (Intrinsics.areEqual(candidate.tableWithTags.table.name, tableName)) {
                    break;
                }
            }
            EditorTable table = (EditorTable) foundTable;
            if (table != null && table.tags != null) {
                Iterator<EditorTag> tags = table.tags.iterator();
                Object foundTag;
                while (true) {
                    if (!tags.hasNext()) {
                        foundTag = null;
                        break;
                    }
                    foundTag = tags.next();
                    EditorTag candidate = (EditorTag) foundTag;
                    if (Intrinsics.areEqual(candidate.name, tagName)) {
                        break;
                    }
                }
                EditorTag tag = (EditorTag) foundTag;
                if (tag != null) {
                    // Deletion takes precedence over any coordinates in the same bundle. The tag
                    // is cleared and the fragment's counter updated, and no values are read.
                    if (bundle.getBoolean("Key.MapTagDeleted", false)) {
                        tag.clear();
                        fragment.updateCounter();
                    } else if (!isCustomGpsTag) {
                        Double latitude = bundle.containsKey("Key.Lat") ? Double.valueOf(bundle.getDouble("Key.Lat")) : null;
                        String latitudeRef = bundle.getString("Key.LatRef");
                        Double longitude = bundle.containsKey("Key.Long") ? Double.valueOf(bundle.getDouble("Key.Long")) : null;
                        String longitudeRef = bundle.getString("Key.LongRef");
                        Float altitude = bundle.containsKey("GPSAltitude") ? Float.valueOf(bundle.getFloat("GPSAltitude")) : null;
                        String altitudeRef = bundle.getString("GPSAltitudeRef");
                        if (!(latitude == null || longitude == null)) {
                            StringBuilder formatBuilder = FormatUtils.formatBuilder;
                            // Latitude is negated for "S", longitude for "W" and altitude for ref
                            // "1". Example: 33.9 "S", 151.2 "E" and altitude 5.0 with ref "0" give
                            // -33.9, 151.2 and 5.0, formatted with the altitude variant.
                            double latitudeSign = 1;
                            double latitudeValue = latitude.doubleValue();
                            if (Intrinsics.areEqual(latitudeRef, "S")) {
                                latitudeSign = -1;
                            }
                            double signedLatitude = latitudeValue * latitudeSign;
                            double signedLongitude = longitude.doubleValue() * (Intrinsics.areEqual(longitudeRef, "W") ? -1 : 1);
                            Float signedAltitude = altitude != null ? Float.valueOf(altitude.floatValue() * (Intrinsics.areEqual(altitudeRef, "1") ? -1 : 1)) : null;
                            Double latitudeArg = Double.valueOf(signedLatitude);
                            Double longitudeArg = Double.valueOf(signedLongitude);
                            String coordinates = signedAltitude == null
                                    ? fragment.getString(R.string.format_coordinates_space_delimiter, latitudeArg, longitudeArg)
                                    : fragment.getString(R.string.format_coordinates_with_alt_space_delimiter, latitudeArg, longitudeArg, signedAltitude);
                            // The same formatted string serves as both the stored value and the
                            // display value.
                            fragment.applyEditedValue(tag, coordinates, coordinates);
                        }
                    } else {
                        // The tag's name here is one of the two custom ids. The cast requires the
                        // found tag to be a GpsMetadata, otherwise it throws ClassCastException.
                        GpsMetadata gpsTag = (GpsMetadata) tag;
                        String gpsTagName = gpsTag.name;
                        if (Intrinsics.areEqual(gpsTagName, "CUSTOM_GPS_TAG_LOCATION")) {
                            // Every write takes its context from the RecyclerView held in
                            // binding.recyclerView, so that view must still exist when this result comes.
                            Context context = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            // Latitude, longitude and their refs are always written, as unsigned
                            // magnitudes plus separate refs, and null is passed when their keys
                            // are absent. Altitude and image direction, with their refs, are
                            // written only when their own keys are present.
                            gpsTag.setValue(context, "GPSLatitude", bundle.containsKey("Key.Lat") ? Double.valueOf(bundle.getDouble("Key.Lat")) : null);
                            Context context2 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                            gpsTag.setValue(context2, "GPSLatitudeRef", bundle.getString("Key.LatRef"));
                            Context context3 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                            gpsTag.setValue(context3, "GPSLongitude", bundle.containsKey("Key.Long") ? Double.valueOf(bundle.getDouble("Key.Long")) : null);
                            Context context4 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                            gpsTag.setValue(context4, "GPSLongitudeRef", bundle.getString("Key.LongRef"));
                            if (bundle.containsKey("GPSAltitude")) {
                                Context context5 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
                                gpsTag.setValue(context5, "GPSAltitude", bundle.getFloat("GPSAltitude"));
                            }
                            if (bundle.containsKey("GPSAltitudeRef")) {
                                Context context6 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
                                gpsTag.setValue(context6, "GPSAltitudeRef", bundle.getString("GPSAltitudeRef"));
                            }
                            if (bundle.containsKey("GPSImgDirection")) {
                                Context context7 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
                                gpsTag.setValue(context7, "GPSImgDirection", bundle.getFloat("GPSImgDirection"));
                            }
                            if (bundle.containsKey("GPSImgDirectionRef")) {
                                Context context8 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
                                gpsTag.setValue(context8, "GPSImgDirectionRef", bundle.getString("GPSImgDirectionRef"));
                            }
                        } else if (Intrinsics.areEqual(gpsTagName, "CUSTOM_GPS_TAG_DESTINATION")) {
                            // The destination tag reads the same Key.Lat, Key.LatRef, Key.Long and
                            // Key.LongRef keys but writes them to the GPSDest fields. Bearing and
                            // distance, with their refs, are written only when their own keys are
                            // present.
                            Context context9 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                            gpsTag.setValue(context9, "GPSDestLatitude", bundle.containsKey("Key.Lat") ? Double.valueOf(bundle.getDouble("Key.Lat")) : null);
                            Context context10 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context10, "getContext(...)");
                            gpsTag.setValue(context10, "GPSDestLatitudeRef", bundle.getString("Key.LatRef"));
                            Context context11 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context11, "getContext(...)");
                            gpsTag.setValue(context11, "GPSDestLongitude", bundle.containsKey("Key.Long") ? Double.valueOf(bundle.getDouble("Key.Long")) : null);
                            Context context12 = fragment.binding.recyclerView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context12, "getContext(...)");
                            gpsTag.setValue(context12, "GPSDestLongitudeRef", bundle.getString("Key.LongRef"));
                            if (bundle.containsKey("GPSDestBearing")) {
                                Context context13 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context13, "getContext(...)");
                                gpsTag.setValue(context13, "GPSDestBearing", bundle.getFloat("GPSDestBearing"));
                            }
                            if (bundle.containsKey("GPSDestBearingRef")) {
                                Context context14 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context14, "getContext(...)");
                                gpsTag.setValue(context14, "GPSDestBearingRef", bundle.getString("GPSDestBearingRef"));
                            }
                            if (bundle.containsKey("GPSDestDistance")) {
                                Context context15 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context15, "getContext(...)");
                                gpsTag.setValue(context15, "GPSDestDistance", bundle.getFloat("GPSDestDistance"));
                            }
                            if (bundle.containsKey("GPSDestDistanceRef")) {
                                Context context16 = fragment.binding.recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context16, "getContext(...)");
                                gpsTag.setValue(context16, "GPSDestDistanceRef", bundle.getString("GPSDestDistanceRef"));
                            }
                        }
                        // After all field writes, each media object listed in the tag's values is
                        // passed to updateMediaObject with true.
                        ArrayList<EditorTagObjAttr> values = gpsTag.values;
                        Iterator<EditorTagObjAttr> attrs = values.iterator();
                        while (attrs.hasNext()) {
                            gpsTag.updateMediaObject(attrs.next().mediaObject, true);
                        }
                        // The shown value is the newValue of the first entry. An empty values list
                        // makes first throw NoSuchElementException, and a null newValue fails the
                        // null check.
                        String combinedValue = (String) kotlin.collections.CollectionsKt.first(values).newValue;
                        Intrinsics.checkNotNull(combinedValue);
                        fragment.applyEditedValue(gpsTag, combinedValue, combinedValue);
                    }
                    // The redraw runs for every found tag. This includes a cleared tag and a
                    // GPSCoordinates result that lacked coordinates and changed nothing.
                    RecyclerView.Adapter adapter = fragment.binding.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            // Runs only after the request id matched one of the three tags, whether or not the
            // table or tag was found.
            fragment.getViewModel().getMapResult().setValue(null);
        }
        return Unit.INSTANCE;
    }

}

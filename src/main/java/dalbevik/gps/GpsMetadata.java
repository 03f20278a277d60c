/*
 * Keeps a set of GPS child tags for several media at once and builds a one-line-per-part summary
 * of them. The composite's own attributes hold one summary entry per media, and the entries list
 * holds the individual GPS tags, each with its own per-media attributes. The reset, refresh and
 * recycle calls go to the composite first and then to every entry. The find methods read one value
 * only when every media agrees on it. setValue writes pending values into an entry, creating the
 * entry and the per-media attributes when they are missing. updateMediaObject reads those same
 * entries back and rebuilds the summary text for one media through GpsValues.
 */
package dalbevik.gps;

import android.content.Context;

import kotlin.collections.CollectionsKt;

import app.exif.model.ChangeState;
import app.exif.model.EditorTable;
import app.exif.model.EditorTagObjAttr;
import app.exif.model.MediaObject;
import app.storage2.FormatUtils;
import app.support.GroupRegistry;

import dao.TagDao;

import app.database.DatabaseHolder;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import app.exifdata.ExifData;

import exiftags.ExtensionInGroup;
import exiftags.Group;
import exiftags.GroupWithTables;
import exiftags.Item;
import exiftags.ItemWithLangs;
import exiftags.Tag;
import exiftags.TableWithTags;
import exiftags.TagWithItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.db.AppDatabase;
import net.garnovan.android.dalbevik.models.EditorTag;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

/**
 * A composite tag: its attributes carry the summary text per media, while the real GPS values live
 * in the child tags of entries.
 */
public final class GpsMetadata extends EditorTag {

    /**
     * Child tags, looked up by name through a linear scan that takes the first match. setValue
     * appends a new child only when that scan finds none, so names stay unique as long as nothing
     * else adds to the list.
     */
    public final ArrayList<EditorTag> entries = new ArrayList<>();

    /**
     * Sixteen names: the eight of GPS_LOCATION_TAGS in the same order, then date, time, track,
     * speed and two names without the GPS prefix.
     */
    public static final String[] GPS_TAG_NAMES = {
            "GPSLatitudeRef",
            "GPSLatitude",
            "GPSLongitudeRef",
            "GPSLongitude",
            "GPSAltitudeRef",
            "GPSAltitude",
            "GPSImgDirectionRef",
            "GPSImgDirection",
            "GPSDateStamp",
            "GPSTimeStamp",
            "GPSTrack",
            "GPSTrackRef",
            "GPSSpeed",
            "GPSSpeedRef",
            "AmbientTemperature",
            "CameraElevationAngle",
    };

    /**
     * Ref and value names in pairs for latitude, longitude, altitude and image direction.
     * updateMediaObject has a case for each of them.
     */
    public static final String[] GPS_LOCATION_TAGS = {
            "GPSLatitudeRef",
            "GPSLatitude",
            "GPSLongitudeRef",
            "GPSLongitude",
            "GPSAltitudeRef",
            "GPSAltitude",
            "GPSImgDirectionRef",
            "GPSImgDirection",
    };

    /**
     * Destination names in ref and value pairs. In updateMediaObject the destination latitude and
     * longitude share fields with the plain latitude and longitude, while bearing and distance
     * have fields of their own.
     */
    public static final String[] GPS_DEST_TAGS = {
            "GPSDestLatitudeRef",
            "GPSDestLatitude",
            "GPSDestLongitudeRef",
            "GPSDestLongitude",
            "GPSDestBearingRef",
            "GPSDestBearing",
            "GPSDestDistanceRef",
            "GPSDestDistance",
    };

    /**
     * The tag is built from a Tag with zero ids, the given name in both name slots, and empty item
     * lists, not from a definition found through the table. It also gets a fresh empty attribute
     * list that setValue later iterates as the set of media.
     */
    public GpsMetadata(EditorTable table, String name) {
        super(table, name, name, null, null, null, null, false, new ArrayList<EditorTagObjAttr>(), new TagWithItems(new Tag(0, 0, name, name, 1, 0, 0, 0, ""), CollectionsKt.emptyList(), null, CollectionsKt.emptyList()));
    }

    @Override
    public void reset() {
        // The composite resets itself before its children, so the children do not see a half-reset
        // parent.
        super.reset();
        Iterator<EditorTag> it2 = this.entries.iterator();
        while (it2.hasNext()) {
            it2.next().reset();
        }
    }

    @Override
    public void refresh() {
        // Same order as reset: the parent first, then each entry in list order.
        super.refresh();
        for (EditorTag editorTag : this.entries) {
            editorTag.refresh();
        }
    }

    @Override
    public void recycle() {
        // The parent is recycled before the entries, and the entries list itself is kept.
        super.recycle();
        Iterator<EditorTag> it2 = this.entries.iterator();
        while (it2.hasNext()) {
            it2.next().recycle();
        }
    }

    // Returns the value shared by all media for the named entry, or null when they differ.
    public final String findValue(String name) {
        Object found;
        ArrayList attrs;
        // Finds the first entry whose name equals the argument. If no entry has that name, or the
        // entry has no attribute list, the result is null.
        Iterator entryIterator = this.entries.iterator();
        while (true) {
            if (!entryIterator.hasNext()) {
                found = null;
                break;
            }
            found = entryIterator.next();
            if (Intrinsics.areEqual(((EditorTag) found).name, name)) {
                break;
            }
        }
        EditorTag entry = (EditorTag) found;
        if (entry == null || (attrs = entry.attributes) == null) {
            return null;
        }
        // With a single media, its pending newValue wins over the stored value. If both are null,
        // the result is null.
        if (attrs.size() == 1) {
            String value = (String) ((EditorTagObjAttr) CollectionsKt.first(attrs)).newValue;
            if (value == null) {
                value = (String) ((EditorTagObjAttr) CollectionsKt.first(attrs)).value;
            }
            return value;
        }
        // This catches only the empty list, since the size of 1 returned above. With no media
        // there is no shared value.
        if (attrs.size() <= 1) {
            return null;
        }
        String sharedValue = null;
        // The first attribute seeds sharedValue, and each later one must match it through equals.
        // For example, "10.5", "10.5", "11" returns null at the third, while "10.5", "10.5"
        // returns "10.5". If all values are null, the result is null as well.
        Iterator attrIterator = attrs.iterator();
        while (attrIterator.hasNext()) {
            EditorTagObjAttr attr = (EditorTagObjAttr) attrIterator.next();
            if (Intrinsics.areEqual(attr, CollectionsKt.first(attrs))) {
                sharedValue = (String) attr.newValue;
                if (sharedValue == null) {
                    sharedValue = (String) attr.value;
                }
            } else {
                Object otherValue = attr.newValue;
                if (otherValue == null) {
                    otherValue = attr.value;
                }
                if (!Intrinsics.areEqual(otherValue, sharedValue)) {
                    return null;
                }
            }
        }
        return sharedValue;
    }

    public final Float findFloat(String name) {
        // A missing, mixed or non-numeric value all give null. For example, "N" is not a number,
        // so it yields null just like a value that differs between media.
        String strValue = findValue(name);
        if (strValue != null) {
            return StringsKt.toFloatOrNull(strValue);
        }
        return null;
    }

    // Like findFloat, but each value is rounded through the coordinate format.
    public final Float findFloatValue(Context context, String name) {
        // Same name lookup as in findValue. A missing entry or a missing attribute list falls
        // through to the final null.
        Object found;
        Iterator entryIterator = this.entries.iterator();
        while (true) {
            if (!entryIterator.hasNext()) {
                found = null;
                break;
            }
            found = entryIterator.next();
            if (Intrinsics.areEqual(((EditorTag) found).name, name)) {
                break;
            }
        }
        EditorTag entry = (EditorTag) found;
        if (entry != null) {
            ArrayList attrs = entry.attributes;
            if (attrs != null) {
                // Sizes above 1 take the agreement loop. Size 1 is handled in the else branch
                // further down, and an empty list falls through to the final null.
                if (attrs.size() != 1) {
                    if (attrs.size() > 1) {
                        Iterator attrIterator = attrs.iterator();
                        Float sharedValue = null;
                        while (attrIterator.hasNext()) {
                            EditorTagObjAttr attr = (EditorTagObjAttr) attrIterator.next();
                            // The first attribute seeds sharedValue. Every other attribute must give
                            // the same formatted float, or the result is null.
                            if (Intrinsics.areEqual(attr, CollectionsKt.first(attrs))) {
                                Object obj = attr.newValue;
                                if (obj == null) {
                                    obj = attr.value;
                                }
                                String strValue = (String) obj;
                                if (strValue != null) {
                                    Number numberParseFloat = StringsKt.toFloatOrNull(strValue);
                                    if (numberParseFloat != null) {
                                        float floatValue = numberParseFloat.floatValue();
                                        // A failure while formatting is swallowed and leaves
                                        // sharedValue unset. The first value then counts as null in
                                        // the comparisons below.
                                        try {
                                            // The float is formatted with the format_coordinate
                                            // string and parsed back. Two raw values that differ
                                            // but format to the same text therefore count as
                                            // equal.
                                            sharedValue = StringsKt.toFloatOrNull(context.getString(R.string.format_coordinate, Float.valueOf(floatValue)));
                                        } catch (Exception unused) {
                                        }
                                    }
                                }
                            } else {
                                Object obj2 = attr.newValue;
                                if (obj2 == null) {
                                    obj2 = attr.value;
                                }
                                String strValue2 = (String) obj2;
                                // otherValue stays null when the value is missing, is not a
                                // number, or fails to format. null then matches a first value that
                                // was also null.
                                Float otherValue = null;
                                if (strValue2 != null) {
                                    Number numberParseFloat2 = StringsKt.toFloatOrNull(strValue2);
                                    if (numberParseFloat2 != null) {
                                        float floatValue2 = numberParseFloat2.floatValue();
                                        try {
                                            otherValue = StringsKt.toFloatOrNull(context.getString(R.string.format_coordinate, Float.valueOf(floatValue2)));
                                        } catch (Exception unused) {
                                            otherValue = null;
                                        }
                                    }
                                }
                                // The first mismatch ends the whole method with null, and the
                                // remaining media are not looked at.
                                if (!Intrinsics.areEqual(otherValue, sharedValue)) {
                                    return null;
                                }
                            }
                        }
                        return sharedValue;
                    }
                } else {
                    // Single media: the pending value is preferred, and it is parsed, formatted
                    // and parsed again. A formatting exception gives null rather than the raw
                    // float.
                    String value = (String) ((EditorTagObjAttr) CollectionsKt.first(attrs)).newValue;
                    if (value == null) {
                        value = (String) ((EditorTagObjAttr) CollectionsKt.first(attrs)).value;
                    }
                    if (value != null) {
                        Number numberParseFloat3 = StringsKt.toFloatOrNull(value);
                        if (numberParseFloat3 != null) {
                            float floatValue3 = numberParseFloat3.floatValue();
                            try {
                                return StringsKt.toFloatOrNull(context.getString(R.string.format_coordinate, Float.valueOf(floatValue3)));
                            } catch (Exception unused) {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Sets the new value of the named entry, first adding it for every media whose enabled
    // extensions cover this table.
    public final void setValue(Context context, String name, Object value) {
        Object next;
        // objectRef holds the target entry. It is either the existing entry with this name or the
        // one created just below.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        Iterator it5 = this.entries.iterator();
        while (true) {
            if (!it5.hasNext()) {
                next = null;
                break;
            }
            next = it5.next();
            if (Intrinsics.areEqual(((EditorTag) next).name, name)) {
                break;
            }
        }
        objectRef.element = next;
        EditorTable editorTable = this.table;
        if (next == null) {
            // The tag definition comes from this table's tag list. If the table does not know the
            // name, the target stays null and the whole method changes nothing.
            TagWithItems tagWithItemsFindTagByName = editorTable.tableWithTags.findTagByName(name);
            if (tagWithItemsFindTagByName != null) {
                EditorTag editorTag2 = new EditorTag(this.table, tagWithItemsFindTagByName.tag.tagId, name, null, null, tagWithItemsFindTagByName, 464);
                // The new entry is appended to entries so that later lookups and updateMediaObject
                // can see it.
                this.entries.add(editorTag2);
                objectRef.element = editorTag2;
            }
        }
        // Runs once per media of this composite. z3 becomes true when any enabled extension of
        // that media belongs to a group that has a table named like this table.
        for (EditorTagObjAttr editorTagObjAttr2 : this.attributes) {
            ExifData exifData = editorTagObjAttr2.mediaObject.exifData;
            List extensions;
            boolean z3 = false;
            if (exifData != null && (extensions = (List) exifData.extensions) != null) {
                for (ExtensionInGroup extensionInGroup : (List<ExtensionInGroup>) extensions) {
                    // Once z3 is true, the rest of the extensions are still walked, but no more
                    // groups are looked up.
                    if (extensionInGroup.extension.isEnabled() && !z3) {
                        GroupRegistry groupRegistry = GroupRegistry.instance;
                        Group group = extensionInGroup.group;
                        // Groups are read from the GroupRegistry cache first. On a miss they come
                        // from the database and are registered only when found. checkNotNull
                        // throws if DatabaseHolder.database is not set.
                        GroupWithTables groupWithTables = groupRegistry.find(group.name);
                        if (groupWithTables == null) {
                            AppDatabase appDatabase = DatabaseHolder.database;
                            Intrinsics.checkNotNull(appDatabase);
                            TagDao tagDao = appDatabase.tagDao();
                            String groupName = group.name;
                            groupWithTables = tagDao.findGroupWithTables(groupName);
                            if (groupWithTables != null) {
                                groupRegistry.register(groupName, groupWithTables);
                            }
                        }
                        if (groupWithTables != null) {
                            Iterator it8 = ((Iterable) groupWithTables.tables).iterator();
                            Object next3;
                            while (true) {
                                if (!it8.hasNext()) {
                                    next3 = null;
                                    break;
                                }
                                next3 = it8.next();
                                if (Intrinsics.areEqual(((TableWithTags) next3).table.name, editorTable.name)) {
                                    break;
                                }
                            }
                            if (next3 != null) {
                                z3 = true;
                            }
                        }
                    }
                }
            }
            // Only covered media take part. Media without a matching table are left without an
            // attribute in the target entry, and their apply flag is left unchanged.
            if (z3 && objectRef.element != null) {
                MediaObject mediaObject = editorTagObjAttr2.mediaObject;
                File file = mediaObject.file;
                // z5 is true when the media file lies under the app cache directory. The
                // comparison is case-sensitive, and a media without a file counts as not cached.
                boolean z5 = false;
                if (file != null) {
                    String absolutePath = file.getAbsolutePath();
                    if (absolutePath != null) {
                        String cachePath = context.getCacheDir().getAbsolutePath();
                        z5 = StringsKt.startsWith(absolutePath, cachePath, false);
                    }
                }
                Object target = objectRef.element;
                Intrinsics.checkNotNull(target);
                Iterator it9 = ((EditorTag) target).attributes.iterator();
                Object next2;
                while (true) {
                    if (!it9.hasNext()) {
                        next2 = null;
                        break;
                    }
                    next2 = it9.next();
                    if (Intrinsics.areEqual(((EditorTagObjAttr) next2).mediaObject, mediaObject)) {
                        break;
                    }
                }
                EditorTagObjAttr editorTagObjAttr3 = (EditorTagObjAttr) next2;
                // An attribute is created only for a media that has none yet in the target entry.
                // It is marked MODIFIED at once, and it is kept from applying when its file is in
                // the cache.
                if (editorTagObjAttr3 == null) {
                    editorTagObjAttr3 = new EditorTagObjAttr(mediaObject, null, null, 8);
                    Object editorTag3 = objectRef.element;
                    Intrinsics.checkNotNull(editorTag3);
                    ((EditorTag) editorTag3).attributes.add(editorTagObjAttr3);
                    editorTagObjAttr3.state = ChangeState.MODIFIED;
                    if (z5) {
                        editorTagObjAttr3.apply = false;
                    }
                }
                // The summary attribute of every covered media is set to apply, whether or not a
                // new child attribute was made just now.
                editorTagObjAttr2.apply = true;
            }
        }
        // The value goes to every attribute of the target entry, including those that already
        // existed. A non-String is stored through toString, so 12.5f becomes "12.5". A null value
        // clears the pending value.
        EditorTag editorTag4 = (EditorTag) objectRef.element;
        if (editorTag4 != null) {
            ArrayList arrayList = editorTag4.attributes;
            if (arrayList != null) {
                Iterator it10 = arrayList.iterator();
                while (it10.hasNext()) {
                    EditorTagObjAttr editorTagObjAttr4 = (EditorTagObjAttr) it10.next();
                    String str2;
                    if (value == null || (value instanceof String)) {
                        str2 = (String) value;
                    } else {
                        str2 = value.toString();
                    }
                    editorTagObjAttr4.newValue = str2;
                }
            }
        }
    }

    // Rebuilds this tag's summary text for one media from its GPS entries.
    public final void updateMediaObject(MediaObject mediaObject, boolean pending) {
        // Finds this media's summary attribute. If there is none, no values are collected and
        // nothing changes.
        Iterator it2 = this.attributes.iterator();
        Object next = null;
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next2 = it2.next();
            if (Intrinsics.areEqual(((EditorTagObjAttr) next2).mediaObject, mediaObject)) {
                next = next2;
                break;
            }
        }
        EditorTagObjAttr editorTagObjAttr = (EditorTagObjAttr) next;
        if (editorTagObjAttr != null) {
            // oldValues collects old values and newValues collects new values. The Ref*Entries
            // lists are the same for both, since they come from the tag's items.
            GpsValues oldValues = new GpsValues();
            GpsValues newValues = new GpsValues();
            // Each entry adds the values of this media only. Entries that have no attribute for
            // the media are skipped.
            Iterator it3 = this.entries.iterator();
            while (it3.hasNext()) {
                EditorTag editorTag = (EditorTag) it3.next();
                Iterator it4 = editorTag.attributes.iterator();
                Object next3 = null;
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    Object next4 = it4.next();
                    if (Intrinsics.areEqual(((EditorTagObjAttr) next4).mediaObject, mediaObject)) {
                        next3 = next4;
                        break;
                    }
                }
                EditorTagObjAttr editorTagObjAttr2 = (EditorTagObjAttr) next3;
                if (editorTagObjAttr2 == null) {
                    continue;
                }
                String oldValue = (String) editorTagObjAttr2.value;
                // no pending value: the stored one stays
                String newValue = (String) (editorTagObjAttr2.newValue != null ? editorTagObjAttr2.newValue : editorTagObjAttr2.value);
                String str2 = editorTag.name;
                TagWithItems tagWithItems = editorTag.tagWithItems;
                switch (str2) {
                    case "GPSDestBearing":
                        oldValues.destBearing = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.destBearing = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    case "GPSDestDistance":
                        oldValues.destDistance = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.destDistance = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    case "GPSLongitudeRef":
                    case "GPSDestLongitudeRef":
                        oldValues.longitudeRef = oldValue;
                        newValues.longitudeRef = newValue;
                        break;
                    case "GPSDestDistanceRef":
                        oldValues.destDistanceRef = oldValue;
                        newValues.destDistanceRef = newValue;
                        // Item lists are kept only for altitude, image direction, bearing and
                        // distance refs, because only these are turned into labels. Latitude and
                        // longitude refs are passed on as raw text.
                        oldValues.destDistanceRefEntries = tagWithItems.items;
                        newValues.destDistanceRefEntries = tagWithItems.items;
                        break;
                    case "GPSLatitudeRef":
                    case "GPSDestLatitudeRef":
                        oldValues.latitudeRef = oldValue;
                        newValues.latitudeRef = newValue;
                        break;
                    case "GPSImgDirectionRef":
                        oldValues.directionRef = oldValue;
                        newValues.directionRef = newValue;
                        oldValues.directionRefEntries = tagWithItems.items;
                        newValues.directionRefEntries = tagWithItems.items;
                        break;
                    case "GPSImgDirection":
                        oldValues.direction = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.direction = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    case "GPSAltitudeRef":
                        oldValues.altitudeRef = oldValue;
                        newValues.altitudeRef = newValue;
                        oldValues.altitudeRefEntries = tagWithItems.items;
                        newValues.altitudeRefEntries = tagWithItems.items;
                        break;
                    case "GPSDestBearingRef":
                        oldValues.destBearingRef = oldValue;
                        newValues.destBearingRef = newValue;
                        oldValues.destBearingRefEntries = tagWithItems.items;
                        newValues.destBearingRefEntries = tagWithItems.items;
                        break;
                    case "GPSAltitude":
                        oldValues.altitude = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.altitude = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    case "GPSLatitude":
                    case "GPSDestLatitude":
                        oldValues.latitude = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.latitude = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    case "GPSLongitude":
                    case "GPSDestLongitude":
                        oldValues.longitude = oldValue != null ? StringsKt.toDoubleOrNull(oldValue) : null;
                        newValues.longitude = newValue != null ? StringsKt.toDoubleOrNull(newValue) : null;
                        break;
                    default:
                        break;
                }
            }
            // pending picks the side: false rebuilds the stored value from the old values, true rebuilds
            // the pending newValue from the new ones. Only one of the two GpsValues is used per
            // call.
            if (!pending) {
                editorTagObjAttr.value = oldValues.toDisplayString();
            } else {
                editorTagObjAttr.newValue = newValues.toDisplayString();
            }
        }
    }

    // GPS values of one media, collected from the entries for display.
    public static final class GpsValues {
        /**
         * A null field means the tag is absent for this media or its text could not be parsed as a
         * number.
         */
        public Double latitude;
        public String latitudeRef;
        public Double longitude;
        public String longitudeRef;
        public Double altitude;
        public String altitudeRef;
        /**
         * The items of the ref tag, which let a ref key be shown through its item label.
         */
        public List<ItemWithLangs> altitudeRefEntries;
        public Double direction;
        public String directionRef;
        public List<ItemWithLangs> directionRefEntries;
        public Double destBearing;
        public String destBearingRef;
        public List<ItemWithLangs> destBearingRefEntries;
        public Double destDistance;
        public String destDistanceRef;
        public List<ItemWithLangs> destDistanceRefEntries;

        /**
         * Builds "value°" plus the label of the item whose key equals ref.
         */
        public static String formatDegrees(Double degrees, String ref, List refEntries) {
            // A missing angle gives "(null)" even when a ref is set. The caller only calls this
            // when the angle or the ref is present.
            if (degrees == null) {
                return "(null)";
            }
            String str2 = "";
            if (refEntries != null) {
                Iterator it2 = ((Iterable) refEntries).iterator();
                Object obj;
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    // The first item whose key equals ref supplies the label. If ref is null, no
                    // item matches, or the list is null, the label stays empty.
                    if (Intrinsics.areEqual(((ItemWithLangs) obj).item.key, ref)) {
                        break;
                    }
                }
                ItemWithLangs itemWithLangs = (ItemWithLangs) obj;
                if (itemWithLangs != null) {
                    Item item = itemWithLangs.item;
                    if (item != null && item.value != null) {
                        str2 = item.value;
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // The Double is appended through its toString, so 3.0 shows as "3.0". For example,
            // 12.5 with an item keyed "K" and labelled "L" gives "12.5° L".
            sb.append(degrees);
            sb.append('\u00b0');
            // The label follows after a single space, and only when it is not blank.
            sb.append(!StringsKt.isBlank(str2) ? " ".concat(str2) : "");
            return sb.toString();
        }

        public final String toDisplayString() {
            StringBuilder sb = new StringBuilder();
            Double d = this.latitude;
            // The coordinate line appears when any of the four latitude or longitude fields is
            // set, and it always ends with a newline.
            if (d != null || this.latitudeRef != null || this.longitude != null || this.longitudeRef != null) {
                sb.append(FormatUtils.formatCoordinate(d, this.latitudeRef));
                sb.append(", ");
                sb.append(FormatUtils.formatCoordinate(this.longitude, this.longitudeRef));
                sb.append("\n");
            }
            Double d2 = this.altitude;
            String str;
            // If both altitude and its ref are null, the part is left out. A ref without a number
            // gives "(null)". A missing ref falls back to the key "0", so 100.0 with an item keyed
            // "0" and labelled "X" gives "100.0m X".
            if (d2 == null && this.altitudeRef == null) {
                str = null;
            } else if (d2 == null) {
                str = "(null)";
            } else {
                String str4 = this.altitudeRef;
                if (str4 == null) {
                    str4 = "0";
                }
                String str3 = "";
                if (this.altitudeRefEntries != null) {
                    Iterator it2 = ((Iterable) this.altitudeRefEntries).iterator();
                    Object next = null;
                    while (it2.hasNext()) {
                        Object candidate = it2.next();
                        if (Intrinsics.areEqual(((ItemWithLangs) candidate).item.key, str4)) {
                            next = candidate;
                            break;
                        }
                    }
                    ItemWithLangs itemWithLangs = (ItemWithLangs) next;
                    if (itemWithLangs != null) {
                        Item item = itemWithLangs.item;
                        if (item != null && item.value != null) {
                            str3 = item.value;
                        }
                    }
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.altitude);
                sb2.append('m');
                sb2.append(StringsKt.isBlank(str3) ? "" : " ".concat(str3));
                str = sb2.toString();
            }
            Double d3 = this.direction;
            String strFormatDegrees;
            // The direction part is shown when either the angle or its ref is present.
            if (d3 == null && this.directionRef == null) {
                strFormatDegrees = null;
            } else {
                strFormatDegrees = formatDegrees(d3, this.directionRef, this.directionRefEntries);
            }
            // Altitude and direction share the second line, with ", " only when both are present.
            if (str != null) {
                sb.append(str);
            }
            if (str != null && strFormatDegrees != null) {
                sb.append(", ");
            }
            if (strFormatDegrees != null) {
                sb.append(strFormatDegrees);
            }
            String strDistance;
            // Unlike the other parts, the distance needs both the number and its ref. The unit
            // label comes from the item whose key equals the ref.
            if (this.destDistance != null && this.destDistanceRef != null) {
                String destDistanceUnit = "";
                if (this.destDistanceRefEntries != null) {
                    Iterator it3 = ((Iterable) this.destDistanceRefEntries).iterator();
                    Object next2 = null;
                    while (it3.hasNext()) {
                        Object next3 = it3.next();
                        if (Intrinsics.areEqual(((ItemWithLangs) next3).item.key, this.destDistanceRef)) {
                            next2 = next3;
                            break;
                        }
                    }
                    ItemWithLangs itemWithLangs = (ItemWithLangs) next2;
                    if (itemWithLangs != null) {
                        Item item2 = itemWithLangs.item;
                        if (item2 != null && item2.value != null) {
                            destDistanceUnit = item2.value;
                        }
                    }
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.destDistance);
                sb3.append(!StringsKt.isBlank(destDistanceUnit) ? " ".concat(destDistanceUnit) : "");
                strDistance = sb3.toString();
            } else {
                strDistance = null;
            }
            String strBearing = null;
            Double d4 = this.destBearing;
            // The bearing follows the same rule as direction: either the angle or the ref is
            // enough.
            if (d4 != null || this.destBearingRef != null) {
                strBearing = formatDegrees(d4, this.destBearingRef, this.destBearingRefEntries);
            }
            if (strDistance != null) {
                sb.append(strDistance);
            }
            if (strDistance != null && strBearing != null) {
                sb.append(", ");
            }
            if (strBearing != null) {
                sb.append(strBearing);
            }
            // The trim removes the trailing newline when only the coordinate line was written. It
            // also gives an empty string when no field was set.
            return StringsKt.trim((CharSequence) sb).toString();
        }
    }

    // the callers' name for updateMediaObject
    public final void updateValue(MediaObject mediaObject, boolean pending) {
        updateMediaObject(mediaObject, pending);
    }
}

/*
 * Provides the fixed list of GPS source choices, which is also exposed under the name DEFAULT.
 */
package app.exif.model;

import java.util.List;

import exiftags.Item;

import exiftags.ItemWithLangs;

public final class GpsSourceTags {
    /**
     * Four entries, GPS, CELLID, WLAN and MANUAL, each using the same text for both Item strings
     * and having no language variants.
     */
    public static final List<ItemWithLangs> gpsSourceTags = kotlin.collections.CollectionsKt.listOf(new ItemWithLangs[]{new ItemWithLangs(new Item(0, 0, "GPS", "GPS"), kotlin.collections.CollectionsKt.emptyList()), new ItemWithLangs(new Item(0, 0, "CELLID", "CELLID"), kotlin.collections.CollectionsKt.emptyList()), new ItemWithLangs(new Item(0, 0, "WLAN", "WLAN"), kotlin.collections.CollectionsKt.emptyList()), new ItemWithLangs(new Item(0, 0, "MANUAL", "MANUAL"), kotlin.collections.CollectionsKt.emptyList())});

    /** The same list under the name the add-tags dialog uses. */
    public static final List<ItemWithLangs> DEFAULT = gpsSourceTags;
}

package app.exif.model;

import java.util.List;

import exiftags.Item;

import exiftags.ItemWithLangs;

public final class GpsSourceTags {
    /**
     * Four entries in fixed order (GPS, CELLID, WLAN, MANUAL), each using the same text for both
     * strings.
     */
    public static final List<ItemWithLangs> gpsSourceTags = androidx.activity.r_2.w0(new ItemWithLangs[]{new ItemWithLangs(new Item(0, 0, "GPS", "GPS"), re.u_2.b), new ItemWithLangs(new Item(0, 0, "CELLID", "CELLID"), re.u_2.b), new ItemWithLangs(new Item(0, 0, "WLAN", "WLAN"), re.u_2.b), new ItemWithLangs(new Item(0, 0, "MANUAL", "MANUAL"), re.u_2.b)});
}

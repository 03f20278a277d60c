package app.exif.model;

import java.util.List;

import exiftags.Item;

import exiftags.ItemWithLangs;

public final class ColorSpaceTags {
    /**
     * Two entries built once in fixed order, YCbCr first and then RGB.
     */
    public static final List<ItemWithLangs> colorSpaceTags = androidx.activity.r_2.w0(new ItemWithLangs[]{new ItemWithLangs(new Item(0, 0, "YCbCr", "YCbCr (1 2 3 0)"), re.u_2.b), new ItemWithLangs(new Item(0, 0, "RGB", "RGB (4 5 6 0)"), re.u_2.b)});
}

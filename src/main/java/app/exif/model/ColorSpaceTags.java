/*
 * Holds a fixed list of two color space choices, YCbCr and RGB, each an Item paired with an empty
 * list of language variants.
 */
package app.exif.model;

import java.util.List;

import exiftags.Item;

import exiftags.ItemWithLangs;

public final class ColorSpaceTags {
    public static final List<ItemWithLangs> colorSpaceTags = kotlin.collections.CollectionsKt.listOf(new ItemWithLangs[]{new ItemWithLangs(new Item(0, 0, "YCbCr", "YCbCr (1 2 3 0)"), kotlin.collections.CollectionsKt.emptyList()), new ItemWithLangs(new Item(0, 0, "RGB", "RGB (4 5 6 0)"), kotlin.collections.CollectionsKt.emptyList())});
}

package dao;

import exiftags.GroupWithTables;

/** Looks up an ExifTool group of the tag catalogue with its tables, tags, value items and descriptions. */
public interface TagDao {
    /** The group named {@code name} (an ExifTool family 0 group, e.g. "EXIF"), or null if there is none. */
    GroupWithTables findGroupWithTables(String name);
}

package app.dao;

import app.exifdata.ExifData;

/** Tells, for a file type extension, its ExifTool file type and which groups can be written in it. */
public interface ExifDataDao {
    /** The entry for {@code extension} (ExifTool's FileTypeExtension as printed with -n, e.g. "JPG"), or null. */
    ExifData findByExtension(String extension);
}

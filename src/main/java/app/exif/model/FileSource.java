/*
 * The kinds of origin of a MediaObject, from plain uris to MediaStore albums.
 */
package app.exif.model;

/** Where a MediaObject comes from. */
public enum FileSource {
    URI,
    URI_DOCUMENT_FILE,
    NATIVE_FILE,
    MEDIA_STORE_ALBUM
}

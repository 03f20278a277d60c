/*
 * One saving status per file; the error outcomes are split into general, permission and size
 * errors.
 */
package app.exif.model;

/** Saving status of one MediaObject. */
public enum SaveState {
    NONE,
    SAVING,
    SUCCESS,
    ERROR,
    PERMISSION_ERROR,
    SIZE_TOO_LARGE,
    BY_PASS
}

/*
 * The position of each constant is the value passed as the key, so reordering them changes what
 * callers send.
 */
package app.exif.model;

/** Quick action that a saving run belongs to; the ordinal is the Key.QuickActionId value. */
public enum QuickActionKind {
    QA_NONE,
    QA_UPDATE_GPS,
    QA_REMOVE_GPS,
    QA_UPDATE_DATETIME
}

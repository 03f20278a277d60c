/*
 * Exposes the date-time quick action kind as a static constant.
 */
package app.exif.model;

public final class EditorConstants {
    public static final QuickActionKind QA_UPDATE_DATETIME = QuickActionKind.QA_UPDATE_DATETIME;
}

/*
 * Export states of a CSV row; SUCCESS and ERROR count as processed.
 */
package app.exif.model;

/** CSV export status of one MediaObject. */
public enum ExportState {
    NONE,
    EXPORTING,
    SUCCESS,
    ERROR
}

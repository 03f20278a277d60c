/*
 * Inserting or reordering constants shifts the ordinals that TagListAdapter hard-codes, which
 * changes which rows it marks as changed.
 */
package app.exif.model;

/**
 * Edit state of a tag (and of each object's value of it). The changed states are the ordinals
 * 2, 3, 6, 7, 8 and 9, which TagEditFragment.updateCounter counts.
 */
public enum ChangeState {
    NOT_SET,
    ORIGINAL,
    MODIFIED,
    DELETED,
    MULTIPLE_ORIGINAL,
    MULTIPLE_PARTIAL_ORIGINAL,
    MULTIPLE_MODIFIED,
    MULTIPLE_DELETED,
    MULTIPLE_PARTIAL_MODIFIED,
    MULTIPLE_PARTIAL_DELETED
}

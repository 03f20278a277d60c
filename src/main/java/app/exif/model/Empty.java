/*
 * Declares a final class with no fields or methods.
 */
package app.exif.model;

public final class Empty {
}

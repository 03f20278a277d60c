/*
 * Plain two-value enum for portrait and landscape, with no fields or behavior.
 */
package app.garmerex;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}

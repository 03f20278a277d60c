/*
 * Pairs a save state, starting at NONE, with a Throwable that starts null.
 */
package app.exif.model;

public final class InfoWithError {
    public SaveState status;
    public Throwable error;

    /**
     * The int argument is ignored.
     */
    public InfoWithError(int unused) {
        SaveState saveState = SaveState.NONE;
        this.status = saveState;
        this.error = null;
    }

    public InfoWithError() {
        this(0);
    }
}

/*
 * Pairs an export state, starting at NONE, with a Throwable that starts null; the int constructor
 * argument is ignored.
 */
package app.exif.model;

public final class StatusWithError {
    public ExportState status;
    public Throwable error;

    public StatusWithError(int unused) {
        ExportState exportState = ExportState.NONE;
        this.status = exportState;
        this.error = null;
    }

    public StatusWithError() {
        this(0);
    }
}

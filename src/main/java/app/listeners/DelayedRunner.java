/*
 * Runnable bound to a ControlsLayoutManager: mode 0 hides the controls at once, while any other
 * mode starts the fade-out and schedules the host's hideTask to run 2000 ms later.
 */
package app.listeners;

public final class DelayedRunner implements Runnable {

    public final int mode;
    public final ControlsLayoutManager host;

    public DelayedRunner(ControlsLayoutManager host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ControlsLayoutManager owner = this.host;
        switch (this.mode) {
            case 0:
                owner.hideNow();
                return;
            default:
                owner.fadeOutAnimation.start();
                owner.scheduleDelayed(owner.hideTask, 2000L);
        }
    }
}

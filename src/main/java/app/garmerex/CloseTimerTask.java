/*
 * TimerTask that, when its Timer fires, calls n on the fab with the stored duration, the scale, 0
 * and the callback wrapped in a CallbackAction. It runs on the Timer's own background thread, not
 * on the thread that scheduled it.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRex;

import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

public final class CloseTimerTask extends TimerTask {
    public final GarmeRex fab;
    public final long delayMs;
    public final float scale;
    public final Function0 callback;

    public CloseTimerTask(GarmeRex fab, long delayMs, float scale, Function0 callback) {
        this.fab = fab;
        // DelayedCloseAction stores its computed remaining closing time here, not the schedule
        // delay.
        this.delayMs = delayMs;
        this.scale = scale;
        this.callback = callback;
    }

    @Override
    public void run() {
        fab.n(delayMs, scale, 0, new CallbackAction(callback));
    }
}

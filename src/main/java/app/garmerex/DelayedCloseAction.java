/*
 * Lambda that, when invoked, creates a new Timer and schedules a CloseTimerTask on it. The task
 * receives the remaining closing time, the scale and the finished callback.
 */
package app.garmerex;

import com.nambimobile.widgets.efab.GarmeRex;

import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedCloseAction extends Lambda implements Function0 {
    public final Long closingDurationMs;
    public final GarmeRex fab;
    public final long elapsedMs;
    public final float scale;
    public final boolean delayed;
    public final Function0<Unit> onFinished;

    public DelayedCloseAction(Long closingDurationMs, GarmeRex fab, long elapsedMs, float scale, boolean delayed, OpenFinishedAction onFinished) {
        super(0);
        this.closingDurationMs = closingDurationMs;
        this.fab = fab;
        this.elapsedMs = elapsedMs;
        this.scale = scale;
        this.delayed = delayed;
        this.onFinished = onFinished;
    }

    @Override
    public Object invoke() {
        // The remaining time is the explicit duration, or the fab's closing duration when that is
        // null, minus elapsedMs. For example, null with a 300 ms fab duration and 120 ms elapsed
        // gives 180 ms. Nothing clamps the result, so an elapsedMs larger than the duration gives
        // a negative value.
        long durationMillis = (closingDurationMs == null ? fab.getClosingAnimationDurationMs() : closingDurationMs.longValue()) - elapsedMs;
        float targetScaleValue = scale;
        Timer timer = new Timer();
        // When delayed is set, the task is postponed by 100 ms. Otherwise it is scheduled with
        // zero delay, which still runs it on the Timer thread rather than inline.
        long delayMs = delayed ? 100L : 0L;
        timer.schedule(new CloseTimerTask(fab, durationMillis, targetScaleValue, onFinished), delayMs);
        return Unit.INSTANCE;
    }
}

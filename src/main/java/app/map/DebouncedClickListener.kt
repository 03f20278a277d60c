/*
 * The first click always runs, because lastClick starts at 0. With an interval of 500, clicks at
 * 1000, 1300 and 1600 ms run, are skipped, and run.
 */
package app.map

import android.os.SystemClock
import android.view.View

/** Runs the action on a click unless the previous accepted click was less than interval ms ago. */
class DebouncedClickListener(private val interval: Long, private val action: () -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        action()
    }
}

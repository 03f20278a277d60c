/*
 * Small platform helpers: applying a stored night mode app-wide and testing the device's API
 * level.
 */
package app.storage2

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

object SystemUtils {

    /** Applies the stored night mode; Int.MIN_VALUE (nothing stored) follows the system. */
    @JvmStatic
    fun applyNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(
            if (mode == Int.MIN_VALUE) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else mode
        )
    }

    /**
     * True when the device is at or above sdk: currentSdk(33) on an API 34 device is true.
     */
    @JvmStatic
    fun currentSdk(sdk: Int): Boolean = Build.VERSION.SDK_INT >= sdk
}

/*
 * Switches the app-wide night mode and tells the caller whether its screens must be rebuilt.
 */
package app.storage2

import androidx.appcompat.app.AppCompatDelegate

object ThemeHelper {

    /**
     * Applies the night mode picked in the drawer; true when it differs from the one in force, so
     * that the screens must be made again to show it.
     */
    @JvmStatic
    fun requiresRecreate(mode: Int): Boolean {
        // The mode in force is read before applying the new one, or the answer would always be
        // false.
        val changed = AppCompatDelegate.getDefaultNightMode() != mode
        SystemUtils.applyNightMode(mode)
        return changed
    }
}

/*
 * Shows a message dialog with the app name as its title and a single OK button that only closes
 * it. A fragment without a context gets no dialog, and the call simply returns.
 */
package app.main

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import net.garnovan.android.dalbevik.R

/** Helpers shared by the main screens. */
object MainHelper {
    /** Shows [message] in a dialog with an OK button, while the fragment is attached. */
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

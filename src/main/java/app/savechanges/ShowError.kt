/*
 * Shows a dialog that cannot be cancelled, so the user can leave only through OK, which then runs
 * onOk. requireContext throws when the fragment is detached.
 */
package app.savechanges

import androidx.appcompat.app.AlertDialog
import app.main.BaseFragment
import net.garnovan.android.dalbevik.R

/** Shows [messageRes] in a dialog that cannot be cancelled; OK runs [onOk]. */
fun BaseFragment.showError(messageRes: Int, onOk: () -> Unit) {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.app_name)
        .setMessage(messageRes)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
        .show()
}

/*
 * Handles the values dialog's toolbar. The add action opens a small dialog with a text field and
 * hands its text to the fragment's addValue on OK, and the done action calls applySelection.
 */
package ui.multipleitems

import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import net.garnovan.android.dalbevik.R

/** The values dialog's toolbar: add a free value, or finish. */
class ToolbarMenuListener(private val fragment: MultipleItemsSelectionFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_item -> {
                // The field and the dialog both use the fragment's context, so this must only run
                // while the fragment is attached; requireContext throws otherwise.
                val input = EditText(fragment.requireContext())
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.action_add_item)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ -> fragment.addValue(input.text.toString()) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            R.id.action_done -> fragment.applySelection()
            else -> return false
        }
        // True tells the toolbar that one of the two known items was handled; any other id returns
        // false above.
        return true
    }
}

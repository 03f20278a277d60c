/*
 * Shows a single-choice list of four map types, with the type passed in the arguments preselected.
 * The tapped type is published to the activity-scoped EditorViewModel, and then the dialog closes.
 * The dialog is built entirely in onCreateDialog, and the fragment's own view is null. showsDialog
 * is forced back on after BaseFragment.onCreate, which turns it off for fragments not shown with
 * show(). Both a pick and Cancel go through close().
 */
package app.map

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.editor.EditorViewModel
import app.main.BaseDialogFragment
import net.garnovan.android.dalbevik.R

/**
 * The map type choice (GoogleMap.MAP_TYPE_NORMAL 1, SATELLITE 2, TERRAIN 3, HYBRID 4) starting at
 * Key.MapType. The pick goes to EditorViewModel.mapTypeResult, which the map picker observes. It
 * is added to the activity's container on the back stack, and shows as a dialog over the map.
 */
class MapTypePickerDialog : BaseDialogFragment() {

    private val sharedViewModel: EditorViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added with a container id, a DialogFragment would be a page under the map's window.
        showsDialog = true
    }

    /**
     * There is no content view, so only the AlertDialog from onCreateDialog is shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = intArrayOf(1, 2, 3, 4)
        val names = arrayOf(getString(R.string.map_type_normal), getString(R.string.map_type_satellite),
            getString(R.string.map_type_terrain), getString(R.string.map_type_hybrid))
        // A missing argument means type 1, which is index 0. A value outside 1 to 4 gives -1,
        // which leaves no row checked.
        val current = types.indexOf(arguments?.getInt("Key.MapType", 1) ?: 1)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.map_type)
            .setSingleChoiceItems(names, current) { _, which ->
                sharedViewModel.mapTypeResult.value = types[which]
                // The result is set before closing, so the observing map picker receives it even
                // as this fragment goes away.
                close()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> close() }
            .create()
    }

    /**
     * Falls back to dismiss() when the back stack is empty, as after a plain show().
     */
    private fun close() {
        // The caller put this on the back stack; popping it removes the picker.
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else dismiss()
    }
}

/*
 * When the error dialog's button is pressed in mode 1, discards the editing session and then pops
 * the editor off the back stack; any other mode does nothing.
 */
package app.editor

import android.content.DialogInterface

/** Closes the editor after an error dialog (mode 1: nothing could be read). */
class ErrorDismissListener(private val mode: Int, private val fragment: EditorFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode == 1) {
            fragment.discardSession()
            fragment.parentFragmentManager.popBackStack()
        }
    }
}

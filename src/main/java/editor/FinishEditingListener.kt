/*
 * A button listener that dismisses its dialog fragment only when built with mode 3; any other mode
 * does nothing, and the pressed button is ignored.
 */
package editor

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** Ends a dialog of the editor whose session is gone (mode 3: the values dialog). */
class FinishEditingListener(private val dialog: DialogFragment, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        if (mode == 3) dialog.dismiss()
    }
}

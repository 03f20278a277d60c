/*
 * A dialog button listener that acts only in mode 0, whichever button fired: it posts a one-entry
 * Bundle to the editor view model's map result.
 */
package editor

import android.content.DialogInterface
import android.os.Bundle
import app.editor.EditorFragment

/**
 * The editor's confirmations. Mode 0 (remove GPS tags confirmed) posts "<timestamp>_QA_REMOVE_GPS"
 * to the map result, where QuickActionResultListener queues the removal and opens saving.
 */
class EditorDialogListener(private val fragment: EditorFragment, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode == 0) {
            fragment.editorViewModel.getMapResult().value = Bundle().apply {
                // The fragment's timestamp prefixes the request id, so timestamp 1700 gives
                // "1700_QA_REMOVE_GPS".
                putString("Key.ReqId", "${fragment.timestamp}_QA_REMOVE_GPS")
            }
        }
    }
}

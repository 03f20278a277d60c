/*
 * Runs the positive action of a confirmation dialog, chosen by mode: clearing a custom command's
 * arguments, or stopping a CSV export and closing its fragment.
 */
package app.commands

import android.content.DialogInterface
import kotlinx.coroutines.cancel
import androidx.fragment.app.Fragment
import app.exif.model.CommandItem
import app.exportcsv.ExportCsvFragment

private const val CLEAR = 0

class DialogClickListener(private val fragment: Fragment, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (mode) {
            CLEAR -> (fragment as CustomCommandFragment).apply {
                (argsLiveData.value as ArrayList<CommandItem>).apply {
                    clear()
                    argsLiveData.value = this
                }
                binding!!.viewGroupArgs.removeAllViews()
            }
            else -> (fragment as ExportCsvFragment).apply {
                // Cancels exportJob only when one is set, then dismisses the export fragment.
                exportJob?.let { it.cancel() }
                dismiss()
            }
        }
    }
}

/*
 * Any kind other than 1 throws IllegalStateException. For kind 1, owner must be a
 * SavingChangesFragment or the cast throws; its job, if any, is cancelled and then its result is
 * sent.
 */
package app.editor

import android.content.DialogInterface
import app.savechanges.SavingChangesFragment
import kotlinx.coroutines.cancel

/**
 * The positive button of a confirmation. Kind 1 (ClickHandler kind 11, "stop saving?") stops the
 * saving of a SavingChangesFragment and hands its bundle back, as the fragment's own confirmCancel does.
 */
class DialogActionListener(private val owner: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        check(kind == 1) { "no dialog action of kind $kind" }
        (owner as SavingChangesFragment).run {
            job?.cancel()
            sendResult()
        }
    }
}

package dialogs

import android.app.ProgressDialog
import android.content.Context

/** A spinner dialog with a message, shown while something loads. */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context) : ProgressDialog(context)

package app.main

import androidx.fragment.app.DialogFragment
import logging.Logger

/**
 * Base of the app's screens: placed in the activity's container it shows as a page, shown with
 * show() as a dialog. The activity asks the top one to handle Back first.
 */
open class BaseFragment : DialogFragment() {
    val mLogger: Logger by lazy { Logger.get(javaClass.simpleName) }

    open fun onBackPressed(): Boolean = false
}

/*
 * Lets a fragment be either an embedded page or a dialog, and decides which in onCreate. Both
 * show() overloads set a flag before delegating, so onCreate keeps dialog mode for them and turns
 * it off for any other first creation. When the fragment is recreated from saved state, the flag
 * is left as super.onCreate set it.
 */
package app.main

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import logging.Logger

/**
 * Base of the app's screens: placed in the activity's container it shows as a page, shown with
 * show() as a dialog. The activity asks the top one to handle Back first.
 */
open class BaseFragment : DialogFragment() {
    val mLogger: Logger by lazy { Logger.get(javaClass.simpleName) }

    private var shownWithShow = false

    open fun onBackPressed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A pager's page is added without a container, which DialogFragment takes for a dialog.
        if (savedInstanceState == null && !shownWithShow) showsDialog = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The flag must be set before super.show, which commits the transaction that later runs
        // onCreate.
        shownWithShow = true
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        shownWithShow = true
        return super.show(transaction, tag)
    }
}

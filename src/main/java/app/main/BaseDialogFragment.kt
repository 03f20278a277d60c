package app.main

/** Base of the app's dialogs (shown with show()). */
open class BaseDialogFragment : BaseFragment()

package app.base

import androidx.lifecycle.ViewModel

/** The activity-scoped view model every BaseActivity obtains. */
class BaseViewModel : ViewModel()

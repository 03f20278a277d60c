package viewmodel

import androidx.lifecycle.ViewModel

/** The activity-scoped view model every BaseActivity obtains. */
class ActivityViewModel : ViewModel()

/*
 * reqId is lateinit and throws if read before it is assigned. viewModel comes from
 * activityViewModels, so this dialog and its pages share one PickerViewModel keyed by reqId.
 */
package app.datetimepicker

import androidx.fragment.app.activityViewModels
import app.main.BaseDialogFragment

/**
 * The date/time picker dialog (PickerDialogFragment) as its offset listeners see it: the request key, the
 * picker view model that holds the offset, and the subtitle refresh.
 */
abstract class BasePickerDialogFragment : BaseDialogFragment() {
    lateinit var reqId: String
    val viewModel: PickerViewModel by activityViewModels()

    abstract fun updateSubtitle()
}

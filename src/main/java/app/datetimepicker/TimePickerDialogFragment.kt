/*
 * Shows a time picker for one calendar request of the activity-scoped PickerViewModel.
 * onCreateView settles the request key once per instance, preferring saved state over the
 * arguments. onViewCreated observes that request for the view's lifetime and, when it already
 * holds a Calendar, attaches a time-change listener built from it. onSaveInstanceState stores the
 * key for recreation.
 */
package app.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.addtags.ViewUpdateObserver
import app.main.BaseFragment
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerTimeBinding

class TimePickerDialogFragment : BaseFragment() {

    private var _binding: DialogFragmentDateTimePickerTimeBinding? = null
    lateinit var reqId: String
    val viewModel: PickerViewModel by activityViewModels()

//region FragmentReExecution

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFragmentDateTimePickerTimeBinding.inflate(inflater, container, false)
        // Skipped when a view is recreated on the same instance, so the key read earlier is kept;
        // with neither source holding it, the key is empty and onViewCreated does nothing.
        if (!::reqId.isInitialized) {
            reqId = savedInstanceState?.getString("Key.ReqId")
                    ?: arguments?.getString("Key.ReqId") ?: ""
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (reqId.isNotEmpty()) {
            viewModel.calendarRequests[reqId]?.observe(viewLifecycleOwner, ViewUpdateObserver(this, 1))

            viewModel.calendarRequests[reqId]?.value.apply {
                // Leaves onViewCreated with no listener attached when the request has no Calendar.
                if (this == null) return
                binding.timePicker.setOnTimeChangedListener(TimeChangeListener(this, this@TimePickerDialogFragment))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the request key across recreation; unset while no view was created, when the
        // arguments still hold it.
        if (::reqId.isInitialized) outState.putString("Key.ReqId", reqId)
    }
//endregion

//region Views
    val binding get() = _binding!!

//endregion

}

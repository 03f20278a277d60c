/*
 * Shows a date picker for one calendar request held in the activity-scoped PickerViewModel, looked
 * up by a string key. onCreateView settles the key once per instance, from saved state or the
 * arguments, and onViewCreated observes that request for the view's lifetime and seeds the picker
 * from its current Calendar with a change listener. onSaveInstanceState writes the key back under
 * the name it was read from, so recreation finds it.
 */
package app.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.main.BaseFragment
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerDateBinding
import java.util.Calendar

class DatePickerDialogFragment : BaseFragment() {

    @JvmField var binding: DialogFragmentDateTimePickerDateBinding? = null
    lateinit var reqId: String

    val viewModel: PickerViewModel by activityViewModels()

//region FragmentReExecution

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentDateTimePickerDateBinding.inflate(inflater, container, false)
        // The key is read only while still unset, so a new view on the same instance keeps it;
        // saved state wins over arguments, and a key missing from both becomes empty.
        if (!::reqId.isInitialized) {
            reqId = savedInstanceState?.getString("Key.ReqId")
                    ?: arguments?.getString("Key.ReqId") ?: ""
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty key skips observing and seeding, so the picker keeps its defaults.
        if (reqId.isNotEmpty()) {
            viewModel.calendarRequests[reqId]?.observe(viewLifecycleOwner, DateTimeObserver(this, 0))

            viewModel.calendarRequests[reqId]?.value.apply {
                // Leaves onViewCreated without calling init when the request holds no Calendar
                // yet.
                if (this == null) return
                binding!!.datePicker.init(
                        get(Calendar.YEAR),
                        get(Calendar.MONTH),
                        get(Calendar.DAY_OF_MONTH),
                        DateChangedListener(this, this@DatePickerDialogFragment, 0))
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

//endregion

}

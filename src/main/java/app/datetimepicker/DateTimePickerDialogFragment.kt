/*
 * Shows date and time spinners for one calendar request of the activity-scoped PickerViewModel,
 * and hides one half when the mode asks for only a date or only a time. onCreateView settles the
 * request key and the mode once per instance. onViewCreated bounds the time pickers, observes the
 * request and wires the date and number pickers to its current Calendar. onSaveInstanceState
 * stores both values under the keys they are read from.
 */
package app.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.main.BaseFragment
import net.garnovan.android.dalbevik.databinding.DialogFragmentDateTimePickerSpinnerBinding
import java.util.Calendar

class DateTimePickerDialogFragment : BaseFragment() {

    @JvmField var binding: DialogFragmentDateTimePickerSpinnerBinding? = null
    lateinit var reqId: String
    val viewModel: PickerViewModel by activityViewModels()

    /**
     * Stays DATE_TIME until onCreateView reads a stored ordinal; that mode matches neither case in
     * onViewCreated, so both halves stay as laid out.
     */
    private var pickerMode: PickerMode = PickerMode.DATE_TIME

//region Fragment Re-execution

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentDateTimePickerSpinnerBinding.inflate(inflater, container, false)

        if (!::reqId.isInitialized) {
            // One whole bundle is picked before any key is read: when saved state exists, its
            // values are used even if a key is absent there, so a missing key gives an empty
            // string and a missing type reads as 2.
            val bundle = savedInstanceState ?: arguments ?: Bundle()
            reqId = bundle.getString("Key.ReqId") ?: ""
            // Unknown ordinals fall back to DATE_TIME
            val type = bundle.getInt("Key.Type", 2)
            pickerMode = PickerMode.values().firstOrNull { it.ordinal == type } ?: PickerMode.DATE_TIME
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (reqId.isNotEmpty()) {
            binding!!.apply {
                // The ranges fit a 24-hour clock: hours run from 0 to 23, and minutes and seconds
                // from 0 to 59.
                numberPickerHour.minValue = 0
                numberPickerHour.maxValue = 23
                numberPickerMinute.minValue = 0
                numberPickerMinute.maxValue = 59
                numberPickerSecond.minValue = 0
                numberPickerSecond.maxValue = 59

                viewModel.calendarRequests[reqId]?.observe(viewLifecycleOwner, DateTimeObserver(this@DateTimePickerDialogFragment, 1))
                // With no Calendar in the request, the date picker keeps its defaults and the
                // spinners get no listeners, but the mode below still sets visibility.
                viewModel.calendarRequests[reqId]?.value?.apply {
                    datePicker.init(
                        get(Calendar.YEAR),
                        get(Calendar.MONTH),
                        get(Calendar.DAY_OF_MONTH),
                        DateChangedListener(this, this@DateTimePickerDialogFragment, 1))
                    numberPickerHour.setOnValueChangedListener(HourChangeListener(this, this@DateTimePickerDialogFragment))
                    numberPickerMinute.setOnValueChangedListener(MinuteChangeListener(this, this@DateTimePickerDialogFragment))
                    numberPickerSecond.setOnValueChangedListener(SecondChangeListener(this, this@DateTimePickerDialogFragment))
                }

                when (pickerMode) {
                    PickerMode.DATE -> {
                        datePicker.visibility = View.VISIBLE
                        layoutTime.visibility = View.GONE
                    }
                    PickerMode.TIME -> {
                        datePicker.visibility = View.GONE
                        layoutTime.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key and the mode are saved here; while no view was created they are still the
        // arguments'.
        if (!::reqId.isInitialized) {
            // Copying the arguments whole carries both the key and the type, so the next
            // onCreateView finds them in saved state.
            arguments?.let { outState.putAll(it) }
            return
        }
        outState.putString("Key.ReqId", reqId)
        outState.putInt("Key.Type", pickerMode.ordinal)
    }

//endregion

//region Views


//endregion

}

/*
 * Keeps the picker's values in the activity-scoped PickerViewModel, keyed by reqId, and keeps the
 * request in one bundle merged from the arguments and saved state. onCreateView seeds the calendar
 * and offset once. onViewCreated builds the tabs, adds the date page, loads the offset pickers and
 * observes both values to refresh the subtitle. onSaveInstanceState writes the bundle back.
 */
package app.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.editor.EditorViewModel
import com.google.android.material.tabs.TabLayout
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.DialogFragmentPickerBinding
import java.util.Calendar
import java.util.TimeZone

/**
 * The date/time quick action's dialog. Tab 0 sets a date and time (the page picked by Key.Type:
 * 0 date, 1 time, 2 both); tab 1 picks an offset (sign, days, hours, minutes, seconds, ms). Both
 * live in PickerViewModel under Key.ReqId. The calendar starts at Key.Timestamp (the file's date,
 * which the editor read as UTC: its digits are kept) or at the current time. Done hands the date
 * bundle to EditorViewModel.bundleResult, or a non-zero offset to offsetResults[reqId].
 */
class PickerDialogFragment : BasePickerDialogFragment() {

    /**
     * Null outside the view's life. showPage and isOffsetMode tolerate that, while other uses
     * assume a live view.
     */
    @JvmField var binding: DialogFragmentPickerBinding? = null
    lateinit var bundle: Bundle
    @JvmField val editorViewModel: Lazy<EditorViewModel> = activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentPickerBinding.inflate(inflater, container, false)
        // The bundle is built only once per instance, so a view recreated from the back stack
        // keeps the same request.
        if (!::bundle.isInitialized) {
            // Saved state wins over the arguments because it holds the whole earlier bundle.
            bundle = Bundle(savedInstanceState ?: arguments ?: Bundle())
            reqId = bundle.getString("Key.ReqId") ?: ""
            // A fresh dialog starts from the file's date and a zero offset; a recreated one keeps
            // what the user had picked.
            if (savedInstanceState == null || viewModel.calendarRequests[reqId] == null) {
                val calendar = Calendar.getInstance()
                if (bundle.containsKey("Key.Timestamp")) {
                    // The editor read the tag's digits as UTC; the pickers show the same digits.
                    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    utc.timeInMillis = bundle.getLong("Key.Timestamp")
                    // clear zeroes the milliseconds and other fields, then the UTC digits are set
                    // in the local zone. For example, 12:00 UTC read on a UTC+2 device shows
                    // 12:00, not 14:00.
                    calendar.clear()
                    calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                        utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND))
                }
                // Fresh LiveData objects replace any old entries for this reqId.
                viewModel.calendarRequests[reqId] = MutableLiveData(calendar)
                viewModel.offsetRequests[reqId] = MutableLiveData(TimeOffset())
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.toolbar.inflateMenu(R.menu.menu_picker_dialog)
        binding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
        binding.toolbar.setNavigationOnClickListener { dismiss() }

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_date_time))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_offset))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position == 1)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        // After recreation the child manager restores the page itself, so it is added only when
        // absent.
        if (childFragmentManager.findFragmentById(R.id.view_group_date_time) == null) {
            val page = DateTimePickerDialogFragment()
            page.arguments = Bundle().apply {
                putString("Key.ReqId", reqId)
                putInt("Key.Type", bundle.getInt("Key.Type", 2))
            }
            childFragmentManager.beginTransaction().add(R.id.view_group_date_time, page).commit()
        }

        // Falls back to a zero offset when the view model has no entry.
        val offset = viewModel.offsetRequests[reqId]?.value ?: TimeOffset()
        binding.radioGroupSign.check(if (offset.sign == "-") R.id.radio_button_negative else R.id.radio_button_positive)
        binding.radioGroupSign.setOnCheckedChangeListener(SignChangeListener(this))
        // Each picker starts at the stored part of the offset, within 0 to its max; days go up to
        // 3650, and the fraction is milliseconds up to 999.
        setUp(binding.numberPickerDays, 3650, offset.days, DurationDaysListener(this))
        setUp(binding.numberPickerHours, 23, offset.hours, DurationHoursListener(this))
        setUp(binding.numberPickerMinutes, 59, offset.minutes, DurationMinutesListener(this))
        setUp(binding.numberPickerSeconds, 59, offset.seconds, DurationSecondsListener(this))
        setUp(binding.numberPickerFraction, 999, offset.millis, DurationFractionListener(this))

        val calendarUpdater = CalendarSubtitleUpdater(this)
        val offsetUpdater = OffsetSubtitleUpdater(this)
        // Observed with the view's lifecycle owner, so delivery stops at onDestroyView and resumes
        // with the new view.
        viewModel.calendarRequests[reqId]?.observe(viewLifecycleOwner, Observer { calendarUpdater.invoke(it) })
        viewModel.offsetRequests[reqId]?.observe(viewLifecycleOwner, Observer { offsetUpdater.invoke(it) })

        // A restored dialog reopens on the offset tab if it was there when saved, and selecting
        // that tab makes showPage switch the pages.
        if (bundle.getBoolean("Key.OffsetMode", false)) {
            binding.tabLayout.getTabAt(1)?.select()
        }
    }

    private fun setUp(picker: android.widget.NumberPicker, max: Int, value: Int, listener: android.widget.NumberPicker.OnValueChangeListener) {
        picker.minValue = 0
        picker.maxValue = max
        picker.value = value
        picker.setOnValueChangedListener(listener)
    }

    private fun showPage(offsetMode: Boolean) {
        val binding = binding ?: return
        binding.viewGroupDateTime.visibility = if (offsetMode) View.GONE else View.VISIBLE
        binding.layoutOffset.visibility = if (offsetMode) View.VISIBLE else View.GONE
    }

    fun isOffsetMode(): Boolean = binding?.tabLayout?.selectedTabPosition == 1

    override fun updateSubtitle() {
        // Sets the current offset again so its observer recomputes the subtitle. Nothing happens
        // when there is no entry for reqId.
        viewModel.offsetRequests[reqId]?.let { androidx.activity.ExifToolRunner.notifyObserver(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current tab goes into the bundle first, then the whole bundle goes into outState, so
        // ReqId, Timestamp, Type and the tab survive.
        bundle.putBoolean("Key.OffsetMode", isOffsetMode())
        outState.putAll(bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so the fragment does not keep destroyed views alive.
        binding = null
    }
}

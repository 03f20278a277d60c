/*
 * Opens the date/time picker dialog in Robolectric the way the editor's quick action does and
 * checks what it hands back through EditorViewModel. open builds a fresh activity, gets its
 * EditorViewModel, registers an empty shift LiveData under the request id, then shows the picker
 * and drains the looper. Done on the date tab must fill bundleResult with the picked fields, and
 * Done on the shift tab must fill offsetResults; each path leaves the other empty. The last test
 * puts the picker's pages on the back stack and recreates the activity to check that the request
 * id survives.
 */
package app.datetimepicker

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.editor.EditorViewModel
import app.storage2.DateFormats
import java.util.Calendar
import net.garnovan.android.dalbevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The date/time quick action's dialog as the editor opens it (ActionClickListener: Key.ReqId, Key.Type 2, Key.Timestamp). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerDialogFragmentTest {
    /**
     * Used both as the picker's argument and as the key of the shift result in the view model.
     */
    private val reqId = "7_QA_UPDATE_DATETIME"
    private lateinit var editorViewModel: EditorViewModel

    private fun open(timestamp: Long): PickerDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        editorViewModel = ViewModelProvider(activity)[EditorViewModel::class.java]
        // Registered before the picker opens: the shift test reads it, and the date test expects
        // it to stay empty.
        editorViewModel.offsetResults[reqId] = MutableLiveData()
        val picker = PickerDialogFragment()
        picker.arguments = Bundle().apply {
            putString("Key.ReqId", reqId)
            putInt("Key.Type", 2)
            putLong("Key.Timestamp", timestamp)
        }
        // show only queues the transaction; the idle call completes it so the binding exists.
        picker.show(activity.supportFragmentManager, "picker")
        ShadowLooper.idleMainLooper()
        return picker
    }

    /**
     * f holds year, zero-based month, day, hour, minute and second, so (2021, 2, 4, 5, 6, 7) is 4
     * March 2021 05:06:07; clear() zeroes the milliseconds and every other field first.
     */
    private fun shown(vararg f: Int): String =
        DateFormats.dateTimeFormat.format(Calendar.getInstance().apply { clear(); set(f[0], f[1], f[2], f[3], f[4], f[5]) }.time)

    private fun NumberPicker.pick(value: Int) {
        val old = this.value
        this.value = value
        // Setting value in code does not fire the listener, so it is called by hand with the old
        // and new values, as a user's scroll would.
        shadowOf(this).onValueChangeListener.onValueChange(this, old, value)
    }

    @Test
    fun doneHandsTheFileDateWithThePickedHourToTheEditor() {
        // 2021:03:04 05:06:07 as the editor reads a DateTimeOriginal (UTC digits)
        val picker = open(1614834367000L)
        assertEquals(shown(2021, 2, 4, 5, 6, 7), picker.binding!!.toolbar.subtitle)
        // The date-time page is a child fragment placed in view_group_date_time.
        val page = picker.childFragmentManager.findFragmentById(R.id.view_group_date_time) as DateTimePickerDialogFragment
        page.binding!!.numberPickerHour.pick(15)
        assertEquals(shown(2021, 2, 4, 15, 6, 7), picker.binding!!.toolbar.subtitle)

        // Done is pressed through the toolbar menu item.
        picker.binding!!.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        ShadowLooper.idleMainLooper()
        val result = editorViewModel.bundleResult.value.value!!
        assertEquals(reqId, result.getString("Key.ReqId"))
        // The month stays zero-based in the result: 2 means March.
        assertEquals(listOf(2021, 2, 4, 15, 6, 7), listOf("Year", "Month", "Day", "Hour", "Minute", "Second").map { result.getInt("Key.$it") })
        // The date path leaves the shift result untouched, and the dialog is dismissed.
        assertNull(editorViewModel.offsetResults[reqId]!!.value)
        assertNull(picker.dialog)
    }

    @Test
    fun theShiftTabHandsAnExifToolShiftWhoseDaysAreDays() {
        val picker = open(0L)
        val binding = picker.binding!!
        // Tab 1 swaps the visible layout from the date-time page to the offset pickers.
        binding.tabLayout.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, binding.layoutOffset.visibility)
        assertEquals(View.GONE, binding.viewGroupDateTime.visibility)
        binding.radioGroupSign.check(R.id.radio_button_negative)
        binding.numberPickerDays.pick(1)
        binding.numberPickerHours.pick(2)
        binding.numberPickerSeconds.pick(4)
        // Sign, then Y:M:D and H:M:S: one day, two hours and four seconds backwards give -0:0:1
        // 2:0:4, with the day in the day field and not turned into 24 hours.
        assertEquals("-0:0:1 2:0:4", binding.toolbar.subtitle)

        binding.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        assertEquals("-0:0:1 2:0:4", editorViewModel.offsetResults[reqId]!!.value.toString())
        // The shift path leaves the date bundle empty.
        assertNull(editorViewModel.bundleResult.value.value)
    }

    /** A page kept on the back stack is restored without its view; the next recreation saves its state again. */
    @Test
    fun aPageOnTheBackStackKeepsItsRequestThroughTwoRecreations() {
        // Both page classes go through the same steps.
        for (page in listOf(DatePickerDialogFragment(), DateTimePickerDialogFragment())) {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            page.arguments = Bundle().apply { putString("Key.ReqId", reqId) }
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page, "page").commitNow()
            controller.get().supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
            ShadowLooper.idleMainLooper()
            // Chained, so the second save happens while the restored page still has no view.
            controller.recreate().recreate()
            val manager = controller.get().supportFragmentManager
            // Popping puts the page back into the container.
            manager.popBackStackImmediate()
            val restored = manager.findFragmentByTag("page")
            // Both classes expose reqId; the safe cast decides which one to read.
            assertEquals(reqId, (restored as? DatePickerDialogFragment)?.reqId ?: (restored as DateTimePickerDialogFragment).reqId)
        }
    }
}

/*
 * Builds an activity-scoped EditorViewModel that holds three groups under one timestamp, opens
 * ReviewChangesFragment for that timestamp, and checks which groups become tabs and what reaches
 * the results LiveData. EXIF holds one modified tag and one original tag, IPTC is untouched, and
 * XMP is empty but dirty. So the test expects tabs only for EXIF and XMP, with Artist as the only
 * listed item. open() has to come before any binding access, because it waits until the tabs
 * exist.
 */
package ui.reviewchanges

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.editor.EditorViewModel
import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.EditorTable
import app.exif.model.EditorTagObjAttr
import app.exif.model.FileSource
import app.exif.model.MediaObject
import java.util.TreeMap
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The review dialog: a tab per changed group, and the answer it gives the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewChangesFragmentTest {
    /**
     * This value serves only as a key: the same number must be used in groupsByTimestamp,
     * reviewResults and the fragment.
     */
    private val timestamp = 1_700_000_000_000L
    private lateinit var activity: AppCompatActivity
    /**
     * This holds the fragment's answer and stays null until OK or Cancel is pressed, so each
     * test's assert can tell true and false apart from no answer.
     */
    private val results = MutableLiveData<Boolean>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
        val item = MediaObject(FileSource.NATIVE_FILE)
        val exif = EditorGroup("EXIF", null)
        val table = EditorTable("Exif::Main", exif, null).also { exif.editorTables.add(it) }
        EditorTag(table, "Artist", "Artist", "Old", "Old", null, 464).apply {
            attributes.add(EditorTagObjAttr(item, "Old", "New", 8).also { it.state = ChangeState.MODIFIED })
            // Make gets no updateState call and keeps an ORIGINAL attribute, and the test expects
            // only Artist to be listed.
            updateState()
            table.editorTags.add(this)
        }
        EditorTag(table, "Make", "Make", "Cam", "Cam", null, 464).apply {
            attributes.add(EditorTagObjAttr(item, "Cam", "Cam", 8).also { it.state = ChangeState.ORIGINAL })
            table.editorTags.add(this)
        }
        val unchanged = EditorGroup("IPTC", null)
        val deleted = EditorGroup("XMP", null).apply { dirty = true }
        val viewModel = ViewModelProvider(activity)[EditorViewModel::class.java]
        // TreeMap keeps the group names sorted, which matches the EXIF-then-XMP tab order the
        // first test asserts.
        viewModel.groupsByTimestamp[timestamp] = TreeMap(mapOf("EXIF" to exif, "IPTC" to unchanged, "XMP" to deleted))
        viewModel.reviewResults[timestamp] = results
    }

    private fun open(): ReviewChangesFragment {
        val fragment = ReviewChangesFragment().also { it.timestamp = timestamp }
        fragment.show(activity.supportFragmentManager, "review")
        // The looper is idled so that the dialog is shown and its binding exists before the loop
        // reads tabCount.
        shadowOf(Looper.getMainLooper()).idle()
        // the groups load off the main thread, then the tabs are added on it
        val end = System.currentTimeMillis() + 10000
        // This polls for up to ten seconds, idling every 20 ms so that posted work runs. If no tab
        // appears in time, the loop ends and the asserts fail.
        while (fragment.binding!!.tabLayout.tabCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return fragment
    }

    @Test
    fun showsATabPerChangedGroupAndOkGoesOnToSaving() {
        val fragment = open()
        val tabs = fragment.binding!!.tabLayout
        // IPTC gets no tab because it has no changed tag and is not dirty.
        assertEquals(listOf("EXIF", "XMP"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Artist"), fragment.sections[0].items.map { it.name })
        // XMP has no tags, only dirty = true, so its section is expected to be marked deleted.
        assertEquals(true, fragment.sections[1].deleted)
        fragment.binding!!.buttonOk.performClick()
        // The looper is idled so that the click's posted work, the answer and the dismissal, runs
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, results.value)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun cancelGoesBackToEditing() {
        open().binding!!.buttonCancel.performClick()
        // This is asserted without idling, so the false answer must be set during the click
        // itself.
        assertEquals(false, results.value)
    }
}

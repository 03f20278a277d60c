/*
 * Drives BrowserFragment inside a real MainActivity. Each test puts one volume into the shared
 * StorageViewModel, clicks rows in the RecyclerView, and then reads the adapter's items, the
 * view-model's listings and prefs, and the activities that were started. The first test walks a
 * folder, makes a selection, opens the editor, goes back and refreshes; the other two follow a
 * volume without access through VolumePermissionDialog and the tree picker, ending in a grant or a
 * cancel.
 */
package browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.exif.model.FileSource
import app.exif.model.NativeMediaObject
import app.storage3.StorageViewModel
import app.ui.dialog.VolumePermissionDialog
import java.io.File
import net.garnovan.android.dalbevik.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BrowserFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Shows the browser with exactly one volume: the view-model's volumes are cleared and refilled
     * before the fragment is added, and the looper is idled so the first listing is done when this
     * returns.
     */
    private fun open(volume: NativeMediaObject): Triple<MainActivity, BrowserFragment, StorageViewModel> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[StorageViewModel::class.java]
        viewModel.volumes.clear()
        viewModel.volumes.add(volume)
        val browser = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, browser, "browser").commitNow()
        ShadowLooper.idleMainLooper()
        return Triple(activity, browser, viewModel)
    }

    /**
     * Measures and lays out the list at a fixed 1000 by 2000 pixels so its view holders are bound
     * before one is looked up; the !! fails the test if that position has no bound row.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Takes the names from the adapter's items rather than the views, so rows that are not laid
     * out still count.
     */
    private fun names(list: RecyclerView) = (list.adapter as BrowserAdapter).items.map { it.fileName }

    @Test
    fun folderListsItsFilesAndTwoSelectedGoToTheEditor() {
        File(folder.root, "b.png").writeText("png")
        File(folder.root, "A.jpg").writeText("jpg")
        File(folder.root, "sub").mkdir()
        val volume = NativeMediaObject(null, true).apply { fileName = "Phone"; file = folder.root }
        val (activity, browser, viewModel) = open(volume)
        val binding = browser.binding
        // Before any click, the list shows only the volume.
        assertEquals(listOf("Phone"), names(binding.recyclerView))

        row(binding.recyclerView, 0).performClick()
        ShadowLooper.idleMainLooper()
        // Opening the volume lists the folder before the two files.
        assertEquals(listOf("sub", "A.jpg", "b.png"), names(binding.recyclerView))
        // Rows 1 and 2 are A.jpg and b.png; ticking both shows the action bar.
        row(binding.recyclerView, 1).findViewById<View>(net.garnovan.android.dalbevik.R.id.checkbox).performClick()
        row(binding.recyclerView, 2).findViewById<View>(net.garnovan.android.dalbevik.R.id.checkbox).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, binding.viewGroupActions.visibility)
        binding.buttonEdit.performClick()
        // read before the editor runs: with no ExifTool set up here it drops the files it can't read
        assertEquals(listOf("A.jpg", "b.png"), viewModel.listings.values.single().map { it.fileName })
        ShadowLooper.idleMainLooper()
        // The editor fragment is added under the tag EditorFragment once the looper runs.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("EditorFragment"))

        // An empty folder shows empty; up returns to its parent.
        row(binding.recyclerView, 0).performClick()
        ShadowLooper.idleMainLooper()
        // Row 0 is sub, which holds nothing, so the empty-folder text shows.
        assertEquals(View.VISIBLE, binding.textViewEmptyDirectory.visibility)
        browser.onBackPressed()
        assertEquals(listOf("sub", "A.jpg", "b.png"), names(binding.recyclerView))

        // Pull to refresh lists the folder again.
        File(folder.root, "c.jpg").writeText("jpg")
        binding.swipeRefresh.isRefreshing = true
        // Setting isRefreshing does not call the listener, so the test reads the private mListener
        // field by reflection and calls its onRefresh directly, as a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // c.jpg appears only because onRefresh listed the folder again.
        assertEquals(listOf("sub", "A.jpg", "b.png", "c.jpg"), names(binding.recyclerView))
    }

    @Test
    fun aVolumeGrantIsKeptForTheNextStart() {
        val picker = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        // orientation holds "1234-5678", the uuid that the saved grant below is keyed by.
        val volume = NativeMediaObject(picker, false).apply { fileName = "Card"; orientation = "1234-5678" }
        val (activity, browser, viewModel) = open(volume)
        row(browser.binding.recyclerView, 0).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = browser.childFragmentManager.findFragmentByTag(VolumePermissionDialog::class.java.name) as VolumePermissionDialog
        dialog.binding!!.buttonRequestPermission.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.action)
        // Masking with 195 checks only that every bit of 195 is set, whatever other flags the
        // intent carries.
        assertEquals(195, started.intent.flags and 195)

        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A")
        // The picker's result hands back the tree URI of that same volume.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(tree))
        ShadowLooper.idleMainLooper()
        // The grant is saved as uuid, newline and tree, the same form StorageViewModelTest puts
        // into Pref.Uris for loadVolumes to read.
        assertEquals(setOf("1234-5678\n$tree"), viewModel.prefs.getStringSet("Pref.Uris", null))
        // The shown volume object is changed in place so that it reads through the tree as a
        // folder.
        assertEquals(FileSource.URI_DOCUMENT_FILE, volume.mediaSource)
        assertEquals("1234-5678:", volume.caption)
        assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, volume.mimeType)
    }

    @Test
    fun aCancelledVolumePickerGrantsNothingAndStaysOnTheVolumes() {
        val volume = NativeMediaObject(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), false).apply { fileName = "Card"; orientation = "1234-5678" }
        val (activity, browser, viewModel) = open(volume)
        row(browser.binding.recyclerView, 0).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = browser.childFragmentManager.findFragmentByTag(VolumePermissionDialog::class.java.name) as VolumePermissionDialog
        dialog.binding!!.buttonRequestPermission.performClick()
        // A cancel comes back with no data Intent.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Card"), names(browser.binding.recyclerView))
        // Nothing was saved, so the set is absent rather than empty.
        assertNull(viewModel.prefs.getStringSet("Pref.Uris", null))
    }
}

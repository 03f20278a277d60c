/*
 * Robolectric tests of the add-tags dialog over a generated JPEG, using the real ExifTool and the
 * bundled tag database. setUp points the runner at the installed tools and prepares the database.
 * It builds a MediaObject whose ExifData is looked up by the file's extension, lists that object
 * in the StorageViewModel under a fixed timestamp, and gives the EditorViewModel an empty session
 * under the same key. open shows the dialog and waits for it to stop refreshing. page finds a
 * group's tab fragment once its view exists, and fill acts on a tag row as the user would. The
 * tests cover OK adding checked tags that can then be saved, the full editor path with a
 * map-picked location, cancel adding nothing, and search filtering.
 */
package app.addtags

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.ExifToolRunner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.database.DatabaseHolder
import app.editor.EditorViewModel
import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.exif.model.SaveState
import app.savechanges.sessionTags
import app.storage3.StorageViewModel
import app.support.GroupRegistry
import di.DatabaseManager
import editor.EditorFragment
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.TreeMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import ui.reviewchanges.ReviewChangesFragment

/** The add-tags dialog over a JPEG that has no Artist and no GPS tags, with the bundled tag catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddTagsFragmentTest {
    /**
     * Any fixed value works; the storage listing, the session map and the dialog all find the file
     * by this same key.
     */
    private val timestamp = 1_700_000_000_000L
    private lateinit var activity: AppCompatActivity
    private lateinit var jpeg: File
    /**
     * The editing session keyed by group name; tests read from it what the dialog added.
     */
    private lateinit var session: TreeMap<String, EditorGroup>
    private lateinit var editorViewModel: EditorViewModel

    @Before
    fun setUp() {
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        // The registry outlives a test class in the sandbox; the groups come from the catalogue, not another test's.
        GroupRegistry.instance.groups.clear()
        val context = RuntimeEnvironment.getApplication()
        // The one asset whose name starts with db- is the database to prepare; single throws if
        // there are none or several.
        DatabaseManager.prepare(context, context.assets.list("")!!.single { it.startsWith("db-") })
        jpeg = File(Files.createTempDirectory("addtags").toFile(), "small.jpg")
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        // -s3 prints the bare value, so the trimmed output is only the extension used to pick the
        // ExifData row.
        val extension = ExifToolRunner.runExifTool(listOf("-n", "-s3", "-FileTypeExtension", jpeg.absolutePath)).second.first!!.trim()
        val media = MediaObject(FileSource.NATIVE_FILE).apply {
            file = jpeg
            fileName = jpeg.name
            // The DAO query runs on another thread, and get blocks until it returns the row.
            exifData = Executors.newSingleThreadExecutor().submit<app.exifdata.ExifData> {
                DatabaseHolder.database!!.exifDataDao().findByExtension(extension)
            }.get()
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is applied so the dialog's themed views can inflate.
        activity.setTheme(R.style.Theme_Dalbevik)
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[timestamp] = mutableListOf(media)
        editorViewModel = ViewModelProvider(activity)[EditorViewModel::class.java]
        session = TreeMap()
        // The session is registered under the same timestamp so the dialog's additions show up in
        // this map.
        editorViewModel.groupsByTimestamp[timestamp] = session
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 30 seconds, sleeping and draining the main looper, then asserts the
     * condition so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    /** Opens the dialog and waits for its group tabs. */
    private fun open(): AddTagsFragment {
        // The timestamp is set before show so the dialog can find the listed file and its session.
        val dialog = AddTagsFragment().apply { timestamp = this@AddTagsFragmentTest.timestamp }
        dialog.show(activity.supportFragmentManager, "addtags")
        idle()
        // The refresh indicator stops once the dialog has loaded its group tabs.
        waitFor { !dialog.binding.swipeRefresh.isRefreshing }
        return dialog
    }

    private fun page(dialog: AddTagsFragment, group: String): AddTagsMetadataFragment {
        // A group's page can be created after its tab appears, so this waits until one has a view.
        waitFor { activity.supportFragmentManager.fragments.any { it is AddTagsMetadataFragment && it.tagGroup?.editorGroup?.name == group && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<AddTagsMetadataFragment>().first { it.tagGroup?.editorGroup?.name == group }
    }

    /** The row of the tag, acted on as its check box and its text field do. */
    private fun fill(page: AddTagsMetadataFragment, name: String, value: String?) {
        // The position is -1 when the tag is missing, and indexing the items with it below throws.
        val position = page.tagItems.indexOfFirst { it is AddTagTag && it.editorTag.name == name }
        val adapter = page.binding.recyclerView.adapter as TagAdapter
        // Ticks the row as its check box does; a null value leaves the row ticked with no text
        // entered.
        adapter.listener.onAction(TagAdapter.Action.CHECKBOX_CLICK, position, page.tagItems[position], true)
        if (value != null) adapter.listener.onAction(TagAdapter.Action.VALUE_CHANGED, position, page.tagItems[position], value)
    }

    @Test
    fun okAddsTheCheckedTagsToTheSessionAndSavingWritesThem() {
        val dialog = open()
        // The EXIF group is among the pending groups before anything is picked.
        assertTrue(dialog.pendingTags.any { it.editorGroup.name == "EXIF" })
        val exif = page(dialog, "EXIF")
        fill(exif, "Artist", "Someone")
        // The location row is ticked without a typed value; its value comes from the map
        // elsewhere.
        fill(exif, "CUSTOM_GPS_TAG_LOCATION", null)
        idle()
        // the file once on the location row, though each GPS tag leads to it
        assertEquals(1, exif.tagItems.filterIsInstance<AddTagTag>().single { it.editorTag.name == "CUSTOM_GPS_TAG_LOCATION" }.editorTag.attributes.size)
        // The EXIF tab's badge counts the two ticked tags, Artist and the location.
        assertEquals("2", dialog.binding.tabLayout.getTabAt(dialog.pendingTags.indexOfFirst { it.editorGroup.name == "EXIF" })!!.badge!!.number.toString())

        dialog.binding.buttonOk.performClick()
        // OK posts a result bundle whose flag is read below.
        waitFor { editorViewModel.addTagsResult.value.value != null }
        idle()
        assertTrue(editorViewModel.addTagsResult.value.value!!.getBoolean("Key.AddTagsResult"))
        // Artist lands in the Exif::Main table as MODIFIED, and the typed text is the new value of
        // its single attribute.
        val artist = session["EXIF"]!!.findTable("Exif::Main")!!.findTag("Artist")!!
        assertEquals(ChangeState.MODIFIED, artist.state)
        assertEquals("Someone", artist.attributes.single().newValue)
        // The group's change count is 2, one for each ticked tag.
        assertEquals(2, session["EXIF"]!!.getCount().value)

        val media = ViewModelProvider(activity)[StorageViewModel::class.java].listings[timestamp]!!.single()
        // sessionTags turns the session into tag-value pairs for this file, which are written with
        // -m and then read back as a bare value.
        ExifToolRunner.writeTagsInPlace(jpeg.absolutePath, sessionTags(session, media), mutableListOf("-m"))
        assertEquals("Someone", ExifToolRunner.runExifTool(listOf("-s3", "-Artist", jpeg.absolutePath)).second.first!!.trim())
    }

    /** As the program joins it: the editor adds the rows, its map picker places the added location, review OK saves. */
    @Test
    fun aLocationPickedOnTheAddedGpsRowIsSavedWithTheArtist() {
        editorViewModel.groupsByTimestamp.remove(timestamp) // the editor reads the file itself
        val editor = EditorFragment().apply { timestamp = this@AddTagsFragmentTest.timestamp; resultReturned = true }
        // commitNow attaches the editor at once, before the wait below starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        // The editor hides its progress indicator once it has read the file.
        waitFor { editor.binding!!.progressIndicator.visibility == View.GONE }
        // Opens add-tags as the toolbar item would; the dialog becomes a child of the editor.
        editor.onMenuItemClick(RoboMenuItem(R.id.action_add_tags))
        idle()
        val dialog = editor.childFragmentManager.fragments.filterIsInstance<AddTagsFragment>().single()
        waitFor { !dialog.binding.swipeRefresh.isRefreshing }
        val exif = page(dialog, "EXIF")
        fill(exif, "Artist", "Someone")
        fill(exif, "CUSTOM_GPS_TAG_LOCATION", null)
        idle()
        dialog.binding.buttonOk.performClick()
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<app.editor.TagEditFragment>().filter { it.groupName == "EXIF" } }
        // After OK the editor shows the added rows in an EXIF TagEditFragment; its items give the
        // row position the map result needs.
        waitFor { pages().isNotEmpty() }
        val rows = pages().first().items
        // what the map picker's Done hands the row (MapPickerDialogTest)
        editor.editorViewModel.mapResult.value = Bundle().apply {
            // The request id joins the timestamp and the tag name with an underscore.
            putString("Key.ReqId", "${timestamp}_CUSTOM_GPS_TAG_LOCATION")
            putString("Key.TableName", "GPS::Main")
            putInt("Key.Position", rows.indexOfFirst { (it as? EditorTag)?.name == "CUSTOM_GPS_TAG_LOCATION" })
            // LatRef S makes the positive 48.8584 a southern latitude, which ExifTool then prints
            // as -48.8584 in the check below.
            putDouble("Key.Lat", 48.8584); putString("Key.LatRef", "S"); putDouble("Key.Long", 2.2945); putString("Key.LongRef", "E")
        }
        idle()
        // Save opens the review dialog, and its OK below starts the write.
        editor.onMenuItemClick(RoboMenuItem(R.id.action_save))
        idle()
        editor.childFragmentManager.fragments.filterIsInstance<ReviewChangesFragment>().single().binding!!.buttonOk.performClick()
        val media = ViewModelProvider(activity)[StorageViewModel::class.java].listings[timestamp]!!.single()
        // The media's info reaches SUCCESS when the write has finished.
        waitFor { media.info.value?.status == SaveState.SUCCESS }
        // -n prints signed decimal degrees, and each requested tag is one line in request order.
        assertEquals("Someone\n-48.8584\n2.2945", ExifToolRunner.runExifTool(listOf("-n", "-s3", "-Artist", "-GPSLatitude", "-GPSLongitude", jpeg.absolutePath)).second.first!!.trim())
    }

    @Test
    fun cancelAddsNothing() {
        val dialog = open()
        fill(page(dialog, "EXIF"), "Artist", "Someone")
        // Cancel posts a false result without touching the session.
        dialog.binding.buttonCancel.performClick()
        idle()
        assertFalse(editorViewModel.addTagsResult.value.value!!.getBoolean("Key.AddTagsResult"))
        // The ticked Artist was never added, so the session stays empty.
        assertTrue(session.isEmpty())
    }

    @Test
    fun aSearchKeepsTheMatchingTagsUnderTheirTablesAndHidesTheSpinnerForOneTable() {
        val dialog = open()
        val exif = page(dialog, "EXIF")
        // The table spinner shows while the page has several tables.
        assertEquals(View.VISIBLE, exif.binding.spinner.visibility)
        // The query's case differs from GPSProcessingMethod, so this also checks that matching
        // ignores case.
        dialog.searchView!!.setQuery("gPsProcessingMethod", true)
        idle()
        // Only the table holding a match is left, with its header row first and the matching tag
        // after it.
        assertEquals(listOf("GPS::Main"), exif.groupNames)
        assertEquals("GPS::Main", (exif.tagItems[0] as AddTagTable).editorTable.name)
        assertEquals(listOf("GPSProcessingMethod"), exif.tagItems.drop(1).map { (it as AddTagTag).editorTag.name })
        // With a single table left, the spinner hides.
        assertEquals(View.GONE, exif.binding.spinner.visibility)
        // Clearing the query without submitting brings every table back.
        dialog.searchView!!.setQuery("", false)
        idle()
        assertTrue(exif.groupNames.size > 1)
    }
}

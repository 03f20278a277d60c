/*
 * Exercises the metadata editor end to end in Robolectric. Test JPEGs are written with ImageIO and
 * tagged by a real ExifTool, then listed under key 42 in the StorageViewModel and opened by an
 * EditorFragment that has the same timestamp. open polls until the progress indicator is gone; the
 * tests then reach each group's TagEditFragment by group name and check the tabs, the shown
 * values, the change states, the counters and the save controls. Saving goes through the review
 * fragment, after which the exiftool command is polled until the file holds the new Artist. The
 * bundled tag catalogue is prepared before each test so the groups' tables can be looked up.
 */
package app.editor

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.ChangeState
import app.exif.model.EditorTable
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.storage3.StorageViewModel
import di.DatabaseManager
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog

/** The editor on JPEGs read by the machine's ExifTool (groups from the bundled tag catalogue). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorFragmentTest {

    /**
     * A new temp directory for each test, so files never carry over between tests.
     */
    private lateinit var dir: File

    @Before
    fun setUp() {
        androidx.activity.ExifToolRunner.setPerlPath("/usr/bin/perl")
        androidx.activity.ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        dir = Files.createTempDirectory("editor").toFile()
        // the bundled tag catalogue, as the app prepares it
        val context = RuntimeEnvironment.getApplication()
        // single needs exactly one asset whose name starts with db-; none or several fail setUp.
        DatabaseManager.prepare(context, context.assets.list("")!!.single { it.startsWith("db-") })
    }

    private fun jpeg(name: String, artist: String, vararg more: Pair<String, String>): MediaObject {
        val file = File(dir, name)
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // Every file gets an Artist and an Orientation of raw 6; the # suffix makes ExifTool write
        // the number rather than parse a label, and -m has it carry on past minor errors.
        androidx.activity.ExifToolRunner.writeTagsInPlace(file.absolutePath, listOf(Pair("EXIF:Artist", artist), Pair("EXIF:Orientation#", "6")) + more, mutableListOf("-m"))
        // NATIVE_FILE source, with the file and its Uri pointing at the same path.
        return MediaObject(FileSource.NATIVE_FILE).apply { this.file = file; uri = Uri.fromFile(file) }
    }

    private fun open(vararg objects: MediaObject): Pair<FragmentActivity, EditorFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
        // The editor finds its files through this listing, keyed by the same number as its
        // timestamp below.
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[42L] = objects.toMutableList()
        val editor = EditorFragment().apply { timestamp = 42L; resultReturned = true } // no MainActivity here to show an interstitial when it closes
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        // Loading finishes off the main thread: this polls for up to 20 s, draining the looper,
        // until the progress indicator is gone, and then drains once more so the last posted
        // updates run.
        val end = System.currentTimeMillis() + 20000
        while (editor.binding!!.progressIndicator.visibility != android.view.View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(activity, editor)
    }

    /**
     * first throws if no page for that group exists.
     */
    private fun page(activity: FragmentActivity, group: String) =
        activity.supportFragmentManager.fragments.filterIsInstance<TagEditFragment>().first { it.groupName == group }

    // the fab while the app bar is expanded, the toolbar item once it is collapsed
    private fun saveEnabled(editor: EditorFragment) =
        editor.binding!!.fabSave.isEnabled || editor.binding!!.toolbar.menu.findItem(R.id.action_save).isVisible

    /** The review's OK writes the session; waits until the file holds [expected] as its Artist. */
    private fun confirmReviewAndAwaitArtist(activity: FragmentActivity, editor: EditorFragment, expected: String) {
        // sendResult(true) answers the review with OK; single fails unless exactly one review is
        // open.
        editor.childFragmentManager.fragments.filterIsInstance<ui.reviewchanges.ReviewChangesFragment>().single().sendResult(true)
        // The edited file, read from the same listing the editor was opened on.
        val file = ViewModelProvider(activity)[StorageViewModel::class.java].listings[42L]!!.single().file!!
        val end = System.currentTimeMillis() + 20000
        // Runs the exiftool found on PATH, not through the runner's set paths; -s3 prints just the
        // value.
        fun artist() = ProcessBuilder("exiftool", "-s3", "-Artist", file.path).start().inputStream.reader().readText().trim()
        // idleFor moves the looper's clock on by 200 ms each round, so delayed tasks run too,
        // until the Artist matches or 20 s pass; the assertion after it reports a timeout.
        while (artist() != expected && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals(expected, artist())
    }

    /**
     * Only EditorTag rows are searched; table headers and other items are skipped.
     */
    private fun tag(page: TagEditFragment, name: String) = page.items.filterIsInstance<EditorTag>().first { it.name == name }

    @Test
    fun opensATabPerGroupWithTheTagValues() {
        // Decimal GPS degrees with their refs, plus an XMP Rating so that an XMP group and tab
        // exist.
        val (activity, editor) = open(jpeg("a.jpg", "Tester", Pair("EXIF:GPSLatitude", "48.8584"), Pair("EXIF:GPSLatitudeRef", "N"),
            Pair("EXIF:GPSLongitude", "2.2945"), Pair("EXIF:GPSLongitudeRef", "E"), Pair("XMP:Rating", "3")))
        val tabs = (0 until editor.binding!!.tabLayout.tabCount).map { editor.binding!!.tabLayout.getTabAt(it)!!.text.toString() }
        // Tabs appear in the key order of editorGroups.
        assertEquals(editor.editorGroups.keys.toList(), tabs)
        val exif = page(activity, "EXIF")
        // Each page starts with its table row before the tags.
        assertTrue(exif.items.first() is EditorTable)
        assertEquals("Tester", tag(exif, "Artist").displayValue)
        // the choice tag shows the label of its raw value
        assertEquals("Rotate 90 CW", tag(exif, "Orientation").displayValue)
        // the GPS position folds into one composite tag
        val location = tag(exif, "CUSTOM_GPS_TAG_LOCATION") as dalbevik.gps.GpsMetadata
        // The 0.0001 tolerance absorbs float rounding of 48.8584.
        assertEquals(48.8584f, location.findFloat("GPSLatitude")!!, 0.0001f)
        assertTrue(location.displayValue!!, location.displayValue!!.contains("48.858"))
        assertTrue("XMP" in tabs)
        // Nothing is edited yet, so neither save control is on.
        assertTrue(!saveEnabled(editor))
    }

    @Test
    fun searchNarrowsTheList() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        // The query is kept per timestamp; the lowercase query still finds Artist.
        editor.editorViewModel.searchQueries[42L]!!.value = "artist"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Artist"), page(activity, "EXIF").items.filterIsInstance<EditorTag>().map { it.name })
    }

    @Test
    fun editingMarksTheBadgeAndSaveAfterTheReviewWritesTheFile() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        val exif = page(activity, "EXIF")
        // Artist is changed, then Orientation is changed and removed; the count below is 2, so the
        // removed Orientation counts once, not twice.
        exif.applyEditedValue(tag(exif, "Artist"), "Someone", "Someone")
        exif.applyEditedValue(tag(exif, "Orientation"), "1", "0")
        tag(exif, "Orientation").remove()
        // Recomputes the group's count before the badge is read.
        exif.updateCounter()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, exif.editorGroup.count.value)
        val index = editor.editorGroups.keys.indexOf("EXIF")
        // The badge belongs to the EXIF tab, found by the group's position among the keys.
        assertEquals(2, editor.binding!!.tabLayout.getTabAt(index)!!.badge!!.number)
        // The dirty flag is kept per timestamp in the view model.
        assertTrue(editor.editorViewModel.dirtyStates[42L]!!.value!!)
        assertTrue(saveEnabled(editor))
        assertEquals(ChangeState.DELETED, tag(exif, "Orientation").state)
        // Save opens the review, whose OK writes the session into the file
        editor.binding!!.fabSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmReviewAndAwaitArtist(activity, editor, "Someone")
    }

    @Test
    fun deletingAGroupAfterConfirmationMarksItAndEnablesSave() {
        val (_, editor) = open(jpeg("a.jpg", "Tester"))
        val index = editor.editorGroups.keys.indexOf("EXIF")
        val tab = editor.binding!!.tabLayout.getTabAt(index)!!
        // Delete from the tab's group menu asks for confirmation first.
        GroupMenuListener(editor, editor.editorGroups["EXIF"], tab).onMenuItemClick(RoboMenuItem(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.editorGroups["EXIF"]!!.dirty)
        assertTrue(saveEnabled(editor))
        // Revert undoes the group deletion and clears dirty again.
        GroupMenuListener(editor, editor.editorGroups["EXIF"], tab).onMenuItemClick(RoboMenuItem(R.id.action_revert))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!editor.editorGroups["EXIF"]!!.dirty)
    }

    @Test
    fun aChoiceTagIsPickedByLabelAndStoresTheRawValue() {
        val (activity, _) = open(jpeg("a.jpg", "Tester"))
        val exif = page(activity, "EXIF")
        val orientation = tag(exif, "Orientation")
        // SetDefaultValue on a choice tag opens a single-choice list of labels.
        TagActionHandler(exif).invoke(TagListAdapter.TagAction.SetDefaultValue, exif.items.indexOf(orientation), orientation, null)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val list = dialog.listView
        // The list shows labels, not raw keys; item 0 is the one that stores raw 1, as the check
        // below shows.
        assertEquals("Horizontal (normal)", list.adapter.getItem(0))
        // The read raw value 6 starts checked, at its index in the tag's items.
        assertEquals(orientation.tagWithItems.items.indexOfFirst { it.item.key == "6" }, list.checkedItemPosition)
        list.performItemClick(list, 0, 0)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The raw key is stored, not the label.
        assertEquals("1", orientation.newValue)
        assertEquals(ChangeState.MODIFIED, orientation.state)
        assertEquals(1, exif.editorGroup.count.value)
    }

    @Test
    fun aPickedChoiceShowsItsLabelAndPickingTheReadValueAgainShowsItsOwn() {
        val (activity, _) = open(jpeg("a.jpg", "Tester"))
        val exif = page(activity, "EXIF")
        val orientation = tag(exif, "Orientation")
        // Picks the row by the index of the raw key in the tag's items.
        fun pick(key: String) {
            TagActionHandler(exif).invoke(TagListAdapter.TagAction.SetDefaultValue, exif.items.indexOf(orientation), orientation, null)
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.listView.performItemClick(dialog.listView, orientation.tagWithItems.items.indexOfFirst { it.item.key == key }, 0)
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick("1")
        assertEquals("Horizontal (normal)", orientation.displayValue)
        pick("6")
        assertEquals("Rotate 90 CW", orientation.displayValue)
        // Picking the read value 6 again returns the tag to ORIGINAL and the counter to 0.
        assertEquals(ChangeState.ORIGINAL, orientation.state)
        assertEquals(0, exif.editorGroup.count.value)
    }

    @Test
    fun theTagModelHashesAndPrintsAndAGpsNameTheTableLacksIsSkipped() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester", Pair("EXIF:GPSLatitude", "48.8584"), Pair("EXIF:GPSLatitudeRef", "N")))
        val exif = editor.editorGroups["EXIF"]!!
        // Only a stable hash and the group's text form are checked.
        assertEquals(exif.hashCode(), exif.hashCode())
        assertTrue(exif.toString().contains("g0=EXIF"))
        val location = tag(page(activity, "EXIF"), "CUSTOM_GPS_TAG_LOCATION") as dalbevik.gps.GpsMetadata
        // A name that the GPS table lacks is ignored and adds no entry.
        location.setValue(activity, "NoSuchTag", "1")
        assertTrue(location.entries.none { it.name == "NoSuchTag" })
    }

    @Test
    fun aPageWithoutAGroupSavesItsState() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
        val page = TagEditFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Even with no group, saving the page's state yields a result.
        assertTrue(activity.supportFragmentManager.saveFragmentInstanceState(page) != null)
    }

    @Test
    fun aViewMadeAgainShowsItsTabsAndSavesAReviewOpenedBefore() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        val exif = page(activity, "EXIF")
        exif.applyEditedValue(tag(exif, "Artist"), "Someone", "Someone")
        // The review is opened before the view is torn down.
        editor.binding!!.fabSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the view goes (the editor on the back stack) and comes back
        activity.supportFragmentManager.beginTransaction().detach(editor).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(editor).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(editor.editorGroups.size, editor.binding!!.tabLayout.tabCount)
        // The review opened before the view went can still save.
        confirmReviewAndAwaitArtist(activity, editor, "Someone")
    }

    @Test
    fun tagsAddedByTheAddTagsDialogAreShownAgain() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        val exif = editor.editorGroups["EXIF"]!!
        val table = exif.findTable("Exif::Main")!!
        val copyright = table.tableWithTags.findTagByName("Copyright")!!
        table.editorTags.add(EditorTag(table, copyright.tag.tagId, "Copyright", null, null, copyright, 464))
        editor.editorViewModel.addTagsResult.value.value = android.os.Bundle().apply {
            // Carries the editor's own timestamp, 42.
            putLong("Key.Timestamp", 42L)
            putBoolean("Key.AddTagsResult", true)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(editor.editorGroups.size, editor.binding!!.tabLayout.tabCount)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<TagEditFragment>()
            .any { page -> page.groupName == "EXIF" && page.items.any { (it as? EditorTag)?.name == "Copyright" } })
    }

    @Test
    fun twoFilesWithDifferentValuesShowTheTagAsDiffering() {
        // Two files whose Artist values differ.
        val (activity, editor) = open(jpeg("a.jpg", "One"), jpeg("b.jpg", "Two"))
        // the preview's title says "2 files"; the toolbar's loading count is gone
        assertEquals(activity.getString(R.string.x_files, 2), editor.binding!!.titleView.text.toString())
        assertNull(editor.binding!!.toolbar.subtitle)
        val artist = tag(page(activity, "EXIF"), "Artist")
        // Differing values leave no single value, and the state is MULTIPLE_ORIGINAL.
        assertNull(artist.value)
        assertEquals(ChangeState.MULTIPLE_ORIGINAL, artist.state)
        val list = page(activity, "EXIF").binding!!.recyclerView
        // The list still holds rows even though the values differ.
        assertTrue((list.adapter as RecyclerView.Adapter<*>).itemCount >= 3)
    }

    @Test
    fun theFilesOfATagDialogClosesWhenTheActivityIsCreatedAgain() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().setTheme(R.style.Theme_Dalbevik)
        // A tag with no table, enough to open the dialog.
        val tag = EditorTag(null, "0", "Artist", "One", "One", null, 464)
        app.mimefen.MimeFenDialogFragment.Factory.newInstance(tag, true, null, null).show(controller.get().supportFragmentManager, "objects")
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation the dialog must not be restored.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("objects"))
    }
}

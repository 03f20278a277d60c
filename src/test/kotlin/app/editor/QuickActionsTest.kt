/*
 * Runs the editor's quick actions against a file ExifTool really writes: shift the date, set the
 * date, pick a GPS point on the map and remove GPS. setUp registers a hand-built EXIF group
 * holding only DateTimeOriginal in Exif::Main and four tags in GPS::Main, writes a JPEG with a
 * known date and a south-east position, and opens an EditorFragment on listing 42, waiting until
 * loading ends. Each test opens an action through its listener, confirms its dialog, then polls
 * the file with ExifTool until the tag changes. The @After hook clears the registry so the
 * hand-built group does not leak into later tests.
 */
package app.editor

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.datetimepicker.DateTimePickerDialogFragment
import app.datetimepicker.PickerDialogFragment
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.listeners.DispatchingClickListener
import app.listeners.SwitchClickListener
import app.map.MapPickerDialog
import app.storage3.StorageViewModel
import app.support.GroupRegistry
import exiftags.Group
import exiftags.GroupWithTables
import exiftags.ItemWithLangs
import exiftags.Table
import exiftags.TableWithTags
import exiftags.Tag
import exiftags.TagWithItems
import com.google.android.gms.maps.model.LatLng
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import net.garnovan.android.dalbevik.PermissionActivity
import net.garnovan.android.dalbevik.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The editor's quick actions on a JPEG, each through its FAB option's listener, the dialog it opens and the saving
 * dialog, checked with the machine's ExifTool. The host is a PermissionActivity (the map picker asks for location).
 */
@RunWith(RobolectricTestRunner::class)
class QuickActionsTest {
    private lateinit var file: File
    private lateinit var activity: PermissionActivity
    private lateinit var editor: EditorFragment

    // The hand-made EXIF group must not reach the next test class (one sandbox holds the cache).
    @After
    fun forgetGroups() = GroupRegistry.instance.groups.clear()

    @Before
    fun setUp() {
        androidx.activity.ExifToolRunner.setPerlPath("/usr/bin/perl")
        androidx.activity.ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        // the bundled tag catalogue for the groups not registered below (File, JFIF)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // single fails unless exactly one asset name starts with db-.
        di.DatabaseManager.prepare(context, context.assets.list("")!!.single { it.startsWith("db-") })
        // The EXIF group as the tag database gives it: the date in Exif::Main, the position in GPS::Main.
        val exif = Group(1, "EXIF")
        fun tag(id: Int, table: Int, tagId: String, name: String) =
            TagWithItems(Tag(id, table, tagId, name, 1, 0, -1, -1, name), ArrayList<ItemWithLangs>(), null, ArrayList<Any>())
        // Only the tags the actions write are listed in the two tables.
        val main = TableWithTags(Table(1, "Exif::Main", "", 1, 1, 1), exif, exif, exif,
            arrayListOf(tag(1, 1, "36867", "DateTimeOriginal")), ArrayList<Any>())
        val gps = TableWithTags(Table(2, "GPS::Main", "", 1, 1, 1), exif, exif, exif,
            arrayListOf(tag(2, 2, "1", "GPSLatitudeRef"), tag(3, 2, "2", "GPSLatitude"), tag(4, 2, "3", "GPSLongitudeRef"), tag(5, 2, "4", "GPSLongitude")),
            ArrayList<Any>())
        // Registered before the editor opens, so loading sees this group under EXIF.
        GroupRegistry.instance.register("EXIF", GroupWithTables(exif, arrayListOf(main, gps)))
        file = File(Files.createTempDirectory("quick").toFile(), "a.jpg")
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // Start values: 10:00 on 1 January 2020, and 10.5 S, 20.25 E.
        androidx.activity.ExifToolRunner.writeTagsInPlace(file.absolutePath, listOf(Pair("EXIF:DateTimeOriginal", "2020:01:01 10:00:00"),
            Pair("GPSLatitude", "10.5"), Pair("GPSLatitudeRef", "S"), Pair("GPSLongitude", "20.25"), Pair("GPSLongitudeRef", "E")), mutableListOf("-m"))
        // PermissionActivity hosts the editor, since the map picker asks for location.
        activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[42L] =
            mutableListOf(MediaObject(FileSource.NATIVE_FILE).apply { this.file = this@QuickActionsTest.file; uri = Uri.fromFile(file) })
        editor = EditorFragment().apply { timestamp = 42L; resultReturned = true } // no MainActivity here to show an interstitial when it closes
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        waitFor { editor.binding!!.progressIndicator.visibility == android.view.View.GONE }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 20 s in 50 ms steps, then drains once more.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
        idle()
    }

    /**
     * -n gives numbers instead of formatted text and -s3 the bare value; an absent tag reads as an
     * empty string.
     */
    private fun read(tag: String) = androidx.activity.ExifToolRunner.runExifTool(listOf("-s3", "-n", "-$tag", file.absolutePath)).second.first!!.trim()

    private fun NumberPicker.pick(value: Int) {
        val old = this.value
        this.value = value
        shadowOf(this).onValueChangeListener.onValueChange(this, old, value)
    }

    private fun openDatePicker(): PickerDialogFragment {
        ActionClickListener(1, editor).onClick(editor.requireView())
        idle()
        // The picker is tagged with its class name plus the timestamp 42.
        return editor.childFragmentManager.findFragmentByTag("PickerDialogFragment42") as PickerDialogFragment
    }

    @Test
    fun shiftingByOneDayMovesDateTimeOriginalByOneDay() {
        val picker = openDatePicker()
        // Tab 1 is the shift tab; 2020:01:01 10:00:00 plus one day gives 2020:01:02 10:00:00.
        picker.binding!!.tabLayout.getTabAt(1)!!.select()
        picker.binding!!.numberPickerDays.pick(1)
        picker.binding!!.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        // Waits until the write has landed before the exact check.
        waitFor { read("DateTimeOriginal") != "2020:01:01 10:00:00" }
        assertEquals("2020:01:02 10:00:00", read("DateTimeOriginal"))
    }

    @Test
    fun settingTheDateStartsFromTheFileAndWritesThePickedTime() {
        val picker = openDatePicker()
        val page = picker.childFragmentManager.findFragmentById(R.id.view_group_date_time) as DateTimePickerDialogFragment
        // The hour starts at the file's 10, not at the current time.
        assertEquals(10, page.binding!!.numberPickerHour.value)
        page.binding!!.numberPickerHour.pick(15)
        picker.binding!!.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        waitFor { read("DateTimeOriginal") != "2020:01:01 10:00:00" }
        // Only the hour changes; the date, minutes and seconds are kept.
        assertEquals("2020:01:01 15:00:00", read("DateTimeOriginal"))
    }

    @Test
    fun updateGpsOpensTheMapAtTheFileAndWritesThePickedPoint() {
        SwitchClickListener(editor, 6).onClick(null)
        idle()
        val map = editor.childFragmentManager.findFragmentByTag("MapPickerDialog42") as MapPickerDialog
        // The map opens at the file's point: 10.5 with ref S shows as -10.500000, to six decimals.
        assertEquals("-10.500000, 20.250000", map.requireView().findViewById<android.widget.TextView>(R.id.text_view_coordinates).text.toString())
        // A map click sets the point, and Done on the map's toolbar writes it.
        map.onMapClick(LatLng(48.8584, 2.2945))
        map.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_map).menu.performIdentifierAction(R.id.action_done, 0)
        waitFor { read("GPSLatitude") != "-10.5" }
        assertEquals(48.8584, read("GPSLatitude").toDouble(), 1e-4)
        // A positive latitude is written with ref N.
        assertEquals("N", read("GPSLatitudeRef"))
        assertEquals(2.2945, read("GPSLongitude").toDouble(), 1e-4)
    }

    @Test
    fun removeGpsAfterConfirmationClearsTheGpsTags() {
        // Remove GPS asks for confirmation first.
        DispatchingClickListener(editor, 3).onClick(null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { read("GPSLatitude").isEmpty() }
        assertEquals("", read("GPSLatitude"))
        // Only the GPS tags go; the date stays as written in setUp.
        assertEquals("2020:01:01 10:00:00", read("DateTimeOriginal"))
    }
}

/*
 * Drives the custom command screen in Robolectric against a real ExifTool run through the
 * machine's perl, checking both the screen and the file on disk. setUp points the runner at
 * /usr/bin, writes a fresh 8×6 JPEG into its own temp directory and attaches a new
 * CustomCommandFragment to a themed activity. The helpers build argument rows through the add
 * button's chooser dialog, then press execute and wait for a new dialog to replace the one showing
 * before. ExifTool answers off the main thread, so the paused main looper is drained again and
 * again until its result is posted.
 */
package app.commands

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ExifToolRunner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import net.garnovan.android.dalbevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The custom command screen with the machine's perl and ExifTool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomCommandFragmentTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: CustomCommandFragment
    private lateinit var jpeg: File

    @Before
    fun setUp() {
        // Set before anything runs ExifTool; the tests need perl and exiftool installed at these
        // exact paths.
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        jpeg = File(Files.createTempDirectory("command").toFile(), "small.jpg")
        // ImageIO writes a real JPEG, so ExifTool has a valid file to read and update.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is applied before the fragment is added, because commitNow below inflates its
        // layout at once.
        activity.setTheme(R.style.Theme_Dalbevik)
        fragment = CustomCommandFragment()
        // commitNow makes the binding usable as soon as setUp returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Robolectric's main looper is paused, so posted tasks run only when this drains them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The add button's dialog, then the item with this label. */
    private fun addArgument(label: Int) {
        fragment.binding!!.buttonAddArg.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Finds the item by its label, not its position; first throws if no item in the chooser
        // matches.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == activity.getString(label) }
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle()
    }

    private fun addText(text: String) {
        addArgument(R.string.argument_text)
        // Takes the last empty text field among the rows, so the row just added is filled and not
        // an earlier one; the !! fails the test if the chooser added no text field.
        val rows = fragment.binding!!.viewGroupArgs
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<EditText?>(R.id.text_input_edit_text) }
            .last { it != null && it.text.isEmpty() }!!.setText(text)
    }

    /** Execute, then the text of the dialog that shows ExifTool's answer. */
    private fun execute(): String {
        // Remembers the dialog showing now, so the loop can tell when ExifTool's answer has put up
        // a new one.
        val before = ShadowDialog.getLatestDialog()
        fragment.binding!!.buttonExecute.performClick()
        // Polls in 50 ms steps for at most 30 seconds, sleeping and draining the looper each time;
        // on timeout the latest dialog is still read, so the assertions fail with whatever it
        // holds.
        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowDialog.getLatestDialog() === before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun executeWritesTheTextArgumentsIntoThePickedFile() {
        addText("-Artist=Someone")
        addArgument(R.string.argument_input_files)
        // Index 1 because the text row was added first, at index 0.
        val row = fragment.binding!!.viewGroupArgs.getChildAt(1)
        row.findViewById<android.view.View>(R.id.button_files).performClick()
        // The files button starts an activity for a result; answering with a file Uri of the temp
        // JPEG acts as the user's pick.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg)))
        idle()
        // One chip per picked file.
        assertEquals(1, row.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chip_group).childCount)

        val output = execute()
        // The output is passed as the assertion message, so a failure shows what ExifTool actually
        // said.
        assertTrue(output, output.contains("1 image files updated"))
        // Reads the tag back in a separate ExifTool run; -s3 prints only the bare value.
        assertEquals("Someone", ExifToolRunner.runExifTool(listOf("-s3", "-Artist", jpeg.absolutePath)).second.first!!.trim())
    }

    @Test
    fun executeShowsExifToolsOutputOrItsError() {
        addText("-ver")
        // The expected text comes from a direct run of -ver, so the test holds for whatever
        // ExifTool release is installed.
        assertEquals(ExifToolRunner.runExifTool(listOf("-ver")).second.first!!.trim(), execute().trim())
        // The -ver row removed, a missing file alone fails with ExifTool's error text.
        fragment.binding!!.viewGroupArgs.getChildAt(0).findViewById<android.view.View>(R.id.button_remove).performClick()
        idle()
        // Removing the row must empty the fragment's argument list as well, not just the views.
        assertTrue(fragment.argsLiveData.value!!.isEmpty())
        // A path in the temp directory that was never written.
        addText(File(jpeg.parentFile, "none.jpg").absolutePath)
        val error = execute()
        assertTrue(error, error.contains("not found"))
    }

    @Test
    fun clearAllAfterConfirmationEmptiesTheListAndHidesTheButtons() {
        addText("-ver")
        // One argument row is enough to make execute visible.
        assertEquals(android.view.View.VISIBLE, fragment.binding!!.buttonExecute.visibility)
        fragment.binding!!.buttonClearArgs.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button of the confirmation is what clears; the checks below cover the
        // views, the list and both buttons.
        idle()
        assertEquals(0, fragment.binding!!.viewGroupArgs.childCount)
        assertTrue(fragment.argsLiveData.value!!.isEmpty())
        assertEquals(android.view.View.GONE, fragment.binding!!.buttonExecute.visibility)
        assertEquals(android.view.View.GONE, fragment.binding!!.buttonClearArgs.visibility)
    }
}

package app.exportcsv

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import androidx.activity.ExifToolRunner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.exif.model.ExportState
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.storage3.StorageViewModel
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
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
import net.garnovan.android.dalbevik.R

/** Export of two JPEGs through the dialog, into a picked document tree, compared with `exiftool -csv`. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportCsvFragmentTest {
    private lateinit var dir: File
    private lateinit var out: File
    private lateinit var jpegs: List<File>
    private lateinit var activity: AppCompatActivity
    private val timestamp = 1_700_000_000_000L

    @Before
    fun setUp() {
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        dir = Files.createTempDirectory("export").toFile()
        out = File(dir, "out").apply { mkdir() }
        jpegs = listOf("a.jpg", "b.jpg").mapIndexed { i, name ->
            File(dir, name).also {
                ImageIO.write(BufferedImage(4 + i, 3, BufferedImage.TYPE_INT_RGB), "jpg", it)
                exiftool("-m", "-overwrite_original", "-Artist=Artist $i", it.absolutePath)
            }
        }
        FolderDocumentsProvider.register(out)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[timestamp] =
            jpegs.map { f -> MediaObject(FileSource.NATIVE_FILE).apply { file = f; fileName = f.name } }.toMutableList()
    }

    private fun exiftool(vararg args: String): String {
        val process = ProcessBuilder(listOf("/usr/bin/exiftool") + args).redirectErrorStream(false).start()
        return process.inputStream.bufferedReader().readText().also { process.waitFor() }
    }

    /** The CSV less its FileAccessDate column, which every read of a file moves. */
    private fun stable(csv: String): String {
        val lines = csv.trimEnd().lines()
        val i = lines[0].split(",").indexOf("FileAccessDate")
        return lines.joinToString("\n") { l -> l.split(",").filterIndexed { k, _ -> k != i }.joinToString(",") }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the dialog, picks the tree, optionally ticks the single-file box, exports and waits for the end. */
    private fun export(singleFile: Boolean): ExportCsvFragment {
        val fragment = ExportCsvFragment().apply { arguments = android.os.Bundle().apply { putLong("Key.Timestamp", timestamp) } }
        fragment.show(activity.supportFragmentManager, "export")
        idle()
        fragment.binding.buttonSelectDirectory.performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        val tree = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "root")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(tree))
        idle()
        if (singleFile) fragment.binding.checkBox.isChecked = true
        fragment.binding.buttonExport.performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline &&
            fragment.items.any { it.status.value?.status.let { s -> s != ExportState.SUCCESS && s != ExportState.ERROR } }) {
            Thread.sleep(50)
            idle()
        }
        idle()
        return fragment
    }

    @Test
    fun exportsOneCsvPerFileMatchingExifTool() {
        val fragment = export(singleFile = false)
        assertTrue(fragment.items.map { "${it.status.value?.status} ${it.status.value?.error} ${it.csvName}" }.toString() + out.list()?.toList(), fragment.items.all { it.status.value?.status == ExportState.SUCCESS })
        jpegs.forEach {
            assertEquals(stable(exiftool("-csv", it.absolutePath)), stable(File(out, "${it.name}.csv").readText()))
        }
    }

    @Test
    fun exportsAllFilesIntoOneCsvAndOverwritesItWhole() {
        val name = "${ExportCsvFragment.FILE_NAME_FORMAT.format(java.util.Date(timestamp))}.csv"
        File(out, name).writeText("x".repeat(100_000))
        export(singleFile = true)
        val csv = File(out, name).readText()
        assertEquals(stable(exiftool("-csv", jpegs[0].absolutePath, jpegs[1].absolutePath)), stable(csv))
        assertTrue(csv.lines()[0].startsWith("SourceFile,"))
        assertTrue(csv.contains("Artist 1"))
    }

    @Test
    fun singleFileExportThatCannotRunExifToolWritesNothingAndFails() {
        val name = "${ExportCsvFragment.FILE_NAME_FORMAT.format(java.util.Date(timestamp))}.csv"
        File(out, name).writeText("kept")
        ExifToolRunner.setPerlPath(File(dir, "no-perl").path)
        val fragment = export(singleFile = true)
        assertEquals("kept", File(out, name).readText())
        assertTrue(fragment.items.all { it.status.value?.status == ExportState.ERROR })
        val message = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().single()
            .findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("no-perl"))
    }

    @Test
    fun expiredSessionShowsItsError() {
        val fragment = ExportCsvFragment().apply { arguments = android.os.Bundle().apply { putLong("Key.Timestamp", 42L) } }
        fragment.show(activity.supportFragmentManager, "export")
        idle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().single()
        assertEquals(activity.getString(R.string.msg_error_editing_session_expired),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertTrue(fragment.items.isEmpty())
    }
}

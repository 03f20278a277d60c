/*
 * Robolectric tests that build an editing session over a real JPEG, run SavingChangesFragment on
 * it and read the result back with the machine's exiftool. session() stores the item and its EXIF
 * group in the activity's StorageViewModel and EditorViewModel under one timestamp. The fragment's
 * bundle names that same timestamp, and save() shows the dialog and pumps the main looper until OK
 * appears. setUp must run before jpeg() or session(), since they need dir and activity. The cases
 * cover an in-place write, a content-URI cache copy, MediaStore values, stopping mid-save, the
 * size limit, a missing volume grant and a failing write.
 */
package app.savechanges

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.DocumentsContract
import android.text.Spanned
import android.text.style.ClickableSpan
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.ExifToolRunner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.editor.DialogActionListener
import app.editor.EditorViewModel
import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.EditorTable
import app.exif.model.EditorTagObjAttr
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.exif.model.NativeMediaObject
import app.exif.model.SaveState
import app.exportcsv.FolderDocumentsProvider
import app.storage3.StorageViewModel
import app.ui.dialog.VolumePermissionDialog
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Saving an editing session through the dialog, checked with the machine's exiftool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavingChangesFragmentTest {
    /**
     * Key shared by listings, groupsByTimestamp, saveResults and the bundle's Key.Timestamp; its
     * value only has to match in all of them.
     */
    private val timestamp = 1_700_000_000_000L
    private lateinit var dir: File
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Both helpers and the fragment depend on perl and exiftool existing at these absolute
        // paths on the test machine.
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        // A new temporary folder per test, so every test writes its own a.jpg.
        dir = Files.createTempDirectory("save").toFile()
        // session() puts its data in view models scoped to this activity, the one every dialog
        // here is shown on.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
    }

    private fun exiftool(vararg args: String): String {
        // The output is read to the end before waitFor, so a full stdout pipe cannot stall the
        // process; stderr is never read.
        val process = ProcessBuilder(listOf("/usr/bin/exiftool") + args).start()
        return process.inputStream.bufferedReader().readText().also { process.waitFor() }
    }

    private fun jpeg(): File = File(dir, "a.jpg").also {
        // An 8 by 6 pixel image, all black since the buffer is never drawn on.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it)
        // -m ignores minor errors and -overwrite_original leaves no backup file; all three tags
        // get "Old", the old value session() gives every tag.
        exiftool("-m", "-overwrite_original", "-Artist=Old", "-Copyright=Old", "-ImageDescription=Old", it.absolutePath)
    }

    /** The editor's session for [file]: Artist and Copyright edited, ImageDescription deleted. */
    private fun session(file: File, item: MediaObject = MediaObject(FileSource.NATIVE_FILE).apply { this.file = file }): MediaObject {
        // Size comes from the file on disk; the size-limit test overwrites it afterwards.
        item.apply { fileName = file.name; size = file.length() }
        val group = EditorGroup("EXIF", null).apply { mediaObjects.add(item) }
        val table = EditorTable("Exif::Main", group, null).also { group.editorTables.add(it) }
        // Each tag holds one attribute for the item, old value "Old", with the change state set
        // before updateState runs.
        fun tag(name: String, state: ChangeState, newValue: String) = EditorTag(table, name, name, "Old", "Old", null, 464).apply {
            attributes.add(EditorTagObjAttr(item, "Old", newValue, 8).also { it.state = state })
            updateState()
            table.editorTags.add(this)
        }
        tag("Artist", ChangeState.MODIFIED, "New artist")
        tag("Copyright", ChangeState.MODIFIED, "2026 Someone")
        // Deleted with an empty new value, so exiftool later prints no line for ImageDescription.
        tag("ImageDescription", ChangeState.DELETED, "")
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[timestamp] = mutableListOf(item)
        ViewModelProvider(activity)[EditorViewModel::class.java].groupsByTimestamp[timestamp] = TreeMap(mapOf("EXIF" to group))
        return item
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun save(): SavingChangesFragment {
        // The timestamp selects the session stored by session(); the quick action id is 0 here.
        val args = Bundle().apply { putLong("Key.Timestamp", timestamp); putInt("Key.QuickActionId", 0) }
        val fragment = SavingChangesFragment().apply { bundle = args }
        fragment.show(activity.supportFragmentManager, "saving")
        // Up to 30 seconds: the sleep lets background saving run and idle() delivers its
        // main-thread updates; after the deadline the method returns anyway and the assertions
        // fail.
        val deadline = System.currentTimeMillis() + 30_000
        idle()
        // OK shows once every file has its result.
        while (System.currentTimeMillis() < deadline && fragment.binding!!.buttonOk.visibility != View.VISIBLE) {
            Thread.sleep(50)
            idle()
        }
        return fragment
    }

    @Test
    fun writesTheSessionIntoTheFileInPlace() {
        val jpeg = jpeg()
        val item = session(jpeg)
        val results = MutableLiveData<Bundle>()
        ViewModelProvider(activity)[EditorViewModel::class.java].saveResults[timestamp] = results

        val fragment = save()

        assertEquals(SaveState.SUCCESS, item.info.value!!.status)
        // -s3 prints bare values one per line, so two lines mean both edits landed and the
        // description is gone.
        assertEquals("New artist\n2026 Someone\n", exiftool("-s3", "-Artist", "-Copyright", "-ImageDescription", jpeg.absolutePath))
        val binding = fragment.binding!!
        assertEquals("Success: 1", binding.successText.text.toString())
        assertEquals(View.VISIBLE, binding.buttonOk.visibility)
        // Clicking OK posts the fragment's bundle into the LiveData registered under this
        // timestamp.
        binding.buttonOk.performClick()
        idle()
        assertEquals(fragment.bundle, results.value)
    }

    @Test
    fun stoppingAfterConfirmationHandsTheSessionBack() {
        session(jpeg())
        val results = MutableLiveData<Bundle>()
        ViewModelProvider(activity)[EditorViewModel::class.java].saveResults[timestamp] = results
        val fragment = save()
        // The stop request opens an AlertDialog; its positive button confirms it.
        fragment.confirmCancel()
        idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the stop hands the same bundle back as OK does.
        assertEquals(fragment.bundle, results.value)
    }

    @Test
    fun fileKnownOnlyByContentUriIsSavedThroughACacheCopy() {
        // A long description that the session deletes, so the written file is shorter.
        val jpeg = jpeg().also { exiftool("-m", "-overwrite_original", "-ImageDescription=" + "x".repeat(3000), it.absolutePath) }
        val before = jpeg.length()
        // The item below has only a content URI from this provider and no File, so the save cannot
        // write the path directly.
        FolderDocumentsProvider.register(dir)
        val item = session(jpeg, MediaObject(FileSource.URI).apply {
            uri = DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, "root/a.jpg")
        })

        save()

        assertEquals(SaveState.SUCCESS, item.info.value!!.status)
        assertEquals("New artist\n2026 Someone\n", exiftool("-s3", "-Artist", "-Copyright", "-ImageDescription", jpeg.absolutePath))
        // Any leftover cache file whose name starts with dalbevik- fails this check.
        assertEquals(emptyList<String>(), activity.cacheDir.list()!!.filter { it.startsWith("dalbevik-") })
        assertTrue("${jpeg.length()} of $before bytes", jpeg.length() < before - 2000)
    }

    @Test
    fun mediaStoreValuesNameTheFolderBelowTheVolume() {
        // Path under the external storage root, two folders deep.
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg")
        val values = SavingChangesFragment.buildContentValues(MediaObject(FileSource.NATIVE_FILE).apply { this.file = file; fileName = file.name })
        // The relative path keeps a trailing slash and leaves out both the volume root and the
        // file name.
        assertEquals("DCIM/Camera/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("a.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    /** A media store with no row for any file; its update waits for [release], while a test acts. */
    class EmptyMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        /**
         * Signals the test that the save reached the media store, then blocks until the test
         * releases it and reports no rows updated.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
            updating.countDown()
            release.await()
            return 0
        }

        /**
         * Shared by every instance; a CountDownLatch of 1, once counted down, stays open, so later
         * calls in the same process no longer block.
         */
        companion object {
            val updating = CountDownLatch(1)
            val release = CountDownLatch(1)
        }
    }

    @Test
    fun stoppingWhileAFileIsSavedLetsThatFileFinish() {
        // Registered under the media store authority so the fragment's media store update reaches
        // this provider.
        Robolectric.buildContentProvider(EmptyMediaStore::class.java).create(MediaStore.AUTHORITY)
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val jpeg = jpeg()
        val item = session(jpeg)
        val args = Bundle().apply { putLong("Key.Timestamp", timestamp) }
        val fragment = SavingChangesFragment().apply { bundle = args }
        fragment.show(activity.supportFragmentManager, "saving")
        idle()
        // Fails the test if the save never reaches the media store update within 30 seconds.
        assertTrue(EmptyMediaStore.updating.await(30, TimeUnit.SECONDS))
        // Stop confirmed while the written file goes to the media store: the dialog closes at once.
        DialogActionListener(fragment, 1).onClick(null, DialogInterface.BUTTON_POSITIVE)
        idle()
        // The update is still blocked, so the item's tags must still be there after the dialog
        // closed.
        assertTrue(item.tags.isNotEmpty())
        EmptyMediaStore.release.countDown()
        val deadline = System.currentTimeMillis() + 30_000
        // Polls until the unblocked save clears the item's tags, or 30 seconds pass.
        while (System.currentTimeMillis() < deadline && item.tags.isNotEmpty()) {
            Thread.sleep(50)
            idle()
        }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(SaveState.SUCCESS, item.info.value!!.status)
        assertEquals("New artist\n2026 Someone\n", exiftool("-s3", "-Artist", "-Copyright", "-ImageDescription", jpeg.absolutePath))
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(item.tags.isEmpty())
    }

    @Test
    fun fileOverTheSizeLimitIsSavedOnlyWhenAskedAgain() {
        val jpeg = jpeg()
        // 500 × 1024 × 1024 + 1 = 524,288,001 bytes, one byte over 500 MiB; only the recorded size
        // is large, the file itself is tiny.
        val item = session(jpeg).apply { size = 500L * 1024 * 1024 + 1 }

        val fragment = save()

        assertEquals(SaveState.SIZE_TOO_LARGE, item.info.value!!.status)
        assertEquals("Need action: 1", fragment.binding!!.needActionText.text.toString())
        // Still the old artist, so nothing was written on the first pass.
        assertEquals("Old\n", exiftool("-s3", "-Artist", jpeg.absolutePath))
        val status = (fragment.binding!!.recyclerView.findViewHolderForAdapterPosition(0) as SavingItemsAdapter.Holder).binding.textViewStatus
        val text = status.text as Spanned
        // The status row has exactly one clickable span; clicking it asks to save this file again,
        // and the loop waits for SUCCESS.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(status)
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && item.info.value!!.status != SaveState.SUCCESS) {
            Thread.sleep(50)
            idle()
        }
        assertEquals("New artist\n", exiftool("-s3", "-Artist", jpeg.absolutePath))
    }

    @Test
    fun fileOutsideEveryGrantedFolderAsksForItsVolume() {
        // A path that cannot be opened for writing (here a folder), on a volume with no granted tree.
        val unwritable = File(dir, "c.jpg").apply { mkdir() }
        // The volume's file is the test folder, so the unwritable path lies inside it.
        val volume = NativeMediaObject(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), false).apply { file = dir }
        ViewModelProvider(activity)[StorageViewModel::class.java].volumes.add(volume)
        val item = session(unwritable)

        val fragment = save()

        assertEquals(SaveState.PERMISSION_ERROR, item.info.value!!.status)
        val status = (fragment.binding!!.recyclerView.findViewHolderForAdapterPosition(0) as SavingItemsAdapter.Holder).binding.textViewStatus
        val text = status.text as Spanned
        assertTrue(text.toString(), text.toString().contains("Grant access"))
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(status)
        idle()
        // The span opens exactly one VolumePermissionDialog as a child fragment, and it must carry
        // this very volume object.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<VolumePermissionDialog>().single()
        assertSame(volume, dialog.volumeInfo)
    }

    @Test
    fun fileThatCannotBeWrittenShowsTheErrorRow() {
        // Plain text under a .jpg name, so writing the tags into it fails.
        val broken = File(dir, "broken.jpg").apply { writeText("not an image") }
        val item = session(broken)

        val fragment = save()

        assertEquals(SaveState.ERROR, item.info.value!!.status)
        val binding = fragment.binding!!
        assertEquals("Error: 1", binding.errorText.text.toString())
        val row = binding.recyclerView.findViewHolderForAdapterPosition(0) as SavingItemsAdapter.Holder
        val status = row.binding.textViewStatus.text.toString()
        // The row must show both the stored error's message and the "Save again" action.
        assertTrue(status, status.contains(item.info.value!!.error!!.message!!) && status.contains("Save again"))
    }
}

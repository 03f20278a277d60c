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
import app.support.GroupRegistry
import exiftags.Group
import exiftags.GroupWithTables
import exiftags.Item
import exiftags.ItemWithLangs
import exiftags.Table
import exiftags.TableWithTags
import exiftags.Tag
import exiftags.TagWithItems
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor on JPEGs read by the machine's ExifTool (EXIF group known through GroupRegistry). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorFragmentTest {

    private lateinit var dir: File

    @Before
    fun setUp() {
        androidx.activity.r_2.S0("/usr/bin/perl")
        androidx.activity.r_2.Q0("/usr/bin/exiftool")
        dir = Files.createTempDirectory("editor").toFile()
        val exif = Group(1, "EXIF")
        val artist = TagWithItems(Tag(1, 1, "315", "Artist", 1, 0, -1, -1, "Artist"), ArrayList<ItemWithLangs>(), null, ArrayList<Any>())
        val orientation = TagWithItems(Tag(2, 1, "274", "Orientation", 1, 0, -1, -1, "Orientation"),
            arrayListOf(ItemWithLangs(Item(1, 2, "1", "Horizontal (normal)"), emptyList()), ItemWithLangs(Item(2, 2, "6", "Rotate 90 CW"), emptyList())),
            null, ArrayList<Any>())
        val table = TableWithTags(Table(1, "Exif::Main", "", 1, 1, 1), exif, exif, exif, arrayListOf(artist, orientation), ArrayList<Any>())
        GroupRegistry.instance.register("EXIF", GroupWithTables(exif, arrayListOf(table)))
    }

    private fun jpeg(name: String, artist: String): MediaObject {
        val file = File(dir, name)
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file)
        androidx.activity.r_2.d1(file.absolutePath, listOf(Pair("EXIF:Artist", artist), Pair("EXIF:Orientation#", "6")), mutableListOf("-m"))
        return MediaObject(FileSource.NATIVE_FILE).apply { this.file = file; uri = Uri.fromFile(file) }
    }

    private fun open(vararg objects: MediaObject): Pair<FragmentActivity, EditorFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dalbevik)
        ViewModelProvider(activity)[StorageViewModel::class.java].listings[42L] = objects.toMutableList()
        val editor = EditorFragment().apply { timestamp = 42L }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val end = System.currentTimeMillis() + 20000
        while (editor.binding!!.progressIndicator.visibility != android.view.View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return Pair(activity, editor)
    }

    private fun page(activity: FragmentActivity, group: String) =
        activity.supportFragmentManager.fragments.filterIsInstance<TagEditFragment>().first { it.groupName == group }

    private fun tag(page: TagEditFragment, name: String) = page.items.filterIsInstance<EditorTag>().first { it.name == name }

    @Test
    fun opensATabPerGroupWithTheTagValues() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        val tabs = (0 until editor.binding!!.tabLayout.tabCount).map { editor.binding!!.tabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(editor.editorGroups.keys.toList(), tabs)
        val exif = page(activity, "EXIF")
        assertTrue(exif.items.first() is EditorTable)
        assertEquals("Tester", tag(exif, "Artist").displayValue)
        // the choice tag shows the label of its raw value
        assertEquals("Rotate 90 CW", tag(exif, "Orientation").displayValue)
    }

    @Test
    fun searchNarrowsTheList() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        editor.editorViewModel.searchQueries[42L]!!.value = "artist"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Artist"), page(activity, "EXIF").items.filterIsInstance<EditorTag>().map { it.name })
    }

    @Test
    fun editingMarksTheBadgeAndEnablesSave() {
        val (activity, editor) = open(jpeg("a.jpg", "Tester"))
        val exif = page(activity, "EXIF")
        exif.applyEditedValue(tag(exif, "Artist"), "Someone", "Someone")
        exif.applyEditedValue(tag(exif, "Orientation"), "1", "0")
        tag(exif, "Orientation").remove()
        exif.updateCounter()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, exif.editorGroup.count.value)
        val index = editor.editorGroups.keys.indexOf("EXIF")
        assertEquals(2, editor.binding!!.tabLayout.getTabAt(index)!!.badge!!.number)
        assertTrue(editor.editorViewModel.dirtyStates[42L]!!.value!!)
        assertEquals(ChangeState.DELETED, tag(exif, "Orientation").state)
    }

    @Test
    fun twoFilesWithDifferentValuesShowTheTagAsDiffering() {
        val (activity, _) = open(jpeg("a.jpg", "One"), jpeg("b.jpg", "Two"))
        val artist = tag(page(activity, "EXIF"), "Artist")
        assertNull(artist.value)
        assertEquals(ChangeState.MULTIPLE_ORIGINAL, artist.state)
        val list = page(activity, "EXIF").binding!!.recyclerView
        assertTrue((list.adapter as RecyclerView.Adapter<*>).itemCount >= 3)
    }
}

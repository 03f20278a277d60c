package app.gallery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.res.Configuration
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.AlbumSnapshot
import app.gallery2.GalleryViewModel
import app.storage3.StorageViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.Executor
import net.garnovan.android.dalbevik.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask

/** MediaStore rows of the test: (uri, id, bucket id, bucket name, title, mime, modified). */
class MediaRows : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection)
        rows.filter { it.first == uri }.forEach { (_, row) ->
            cursor.addRow(projection!!.map { row[it] }.toTypedArray())
        }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val rows = ArrayList<Pair<Uri, Map<String, Any?>>>()

        fun add(uri: Uri, id: Long, bucket: String, name: String, title: String, mime: String, modified: Long) {
            rows.add(uri to mapOf("_id" to id, "bucket_id" to bucket, "bucket_display_name" to name, "title" to title,
                "mime_type" to mime, "datetaken" to modified * 1000, "date_modified" to modified, "_size" to 1000L))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    @Before
    fun mediaStore() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        MediaRows.rows.clear()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaRows.add(images, 1, "10", "Camera", "a.jpg", "image/jpeg", 300)
        MediaRows.add(images, 2, "10", "Camera", "b.jpg", "image/jpeg", 200)
        MediaRows.add(images, 3, "10", "Camera", "c.jpg", "image/jpeg", 100)
        MediaRows.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 4, "20", "Movies", "d.mp4", "video/mp4", 400)
        MediaRows.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 5, "10", "Camera", "e.mp4", "video/mp4", 50)
        Robolectric.buildContentProvider(MediaRows::class.java).create(MediaStore.AUTHORITY)
    }

    /** MainActivity with a gallery over its content. */
    private fun showGallery(): Pair<MainActivity, GalleryFragment> {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gallery = GalleryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery, "gallery").commitNow()
        return activity to gallery
    }

    private fun names(list: RecyclerView) = (list.adapter as AlbumsAdapter).items.map { it.fileName }

    private fun click(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun albumsOpenAndTwoPickedFilesGoToTheEditor() {
        val (activity, gallery) = showGallery()
        ShadowLooper.idleMainLooper()
        val binding = gallery.binding!!
        assertEquals(listOf("Camera", "Movies"), names(binding.recyclerView))

        // The media-type filter keeps the albums and files of that type; All inside an album
        // shows all of its files again.
        val filter = ViewModelProvider(activity)[GalleryViewModel::class.java].filterMode
        filter.value = AlbumSnapshot.Photo
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Camera"), names(binding.recyclerView))
        click(binding.recyclerView, 0)
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), names(binding.recyclerView))
        filter.value = AlbumSnapshot.All
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg", "e.mp4"), names(binding.recyclerView))
        binding.buttonEdit.performClick()
        click(binding.recyclerView, 0)
        click(binding.recyclerView, 2)
        binding.buttonCheck.performClick()
        // read before the editor runs: with no ExifTool set up here it drops the files it can't read
        val listings = ViewModelProvider(activity)[StorageViewModel::class.java].listings
        assertEquals(1, listings.size)
        assertEquals(listOf("a.jpg", "c.jpg"), listings.values.first().map { it.fileName })
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("EditorFragment"))

        // Back leaves the album for the albums again.
        gallery.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Camera", "Movies"), names(binding.recyclerView))
    }

    @Test
    fun turningTheDeviceSetsTheColumnsOfTheNewOrientation() {
        val (activity, gallery) = showGallery()
        val list = gallery.binding!!.recyclerView
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        // As on a device, the resources hold the new configuration before the fragment hears of it.
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        activity.resources.updateConfiguration(landscape, activity.resources.displayMetrics)
        gallery.onConfigurationChanged(landscape)
        list.viewTreeObserver.dispatchOnGlobalLayout()
        ShadowLooper.idleMainLooper()
        assertEquals(5, (list.layoutManager as GridLayoutManager).spanCount)
    }
}

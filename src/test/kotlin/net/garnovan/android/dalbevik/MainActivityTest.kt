/*
 * Starts MainActivity under Robolectric and checks where it lands: setup on a fresh start, home
 * once setup reports it is done, and the editor when images are shared into the app. setupDone
 * grants all-files access and saves the asset versions in the prefs, and start builds the activity
 * and idles the main looper so fragment transactions have run before top is read. The last test
 * registers a downloads table and a documents provider of its own, so that a downloads document
 * URI must resolve to a file path.
 */
package net.garnovan.android.dalbevik

import androidx.lifecycle.ViewModelProvider
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import androidx.preference.PreferenceManager
import app.database.DatabaseHolder
import app.editor.EditorFragment
import app.gallery2.HomeFragment
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import setup.SetupFragment

/**
 * The start through MainActivity: setup or home, and files shared into the app. Pending until MainActivity's cycle
 * (HomeFragment, EditorFragment) builds; then it moves to src/test/kotlin/net/garnovan/android/dalbevik/. It passed
 * on branch shell with the real SetupFragment, MainApplication and billing, and stand-ins for those two fragments.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, so each use reads the Application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's part: a shared storage volume, with all-files access not (yet) granted. */
    @Before
    fun storage() {
        // The view-model factory keeps the first test's Application in a static; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ShadowEnvironment.addExternalDir("storage")
        // Every test starts with all-files access denied; setupDone turns it on.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package to the given mode.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /** What a finished setup leaves: storage access, and the bundled versions in the prefs. */
    private fun setupDone() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        val assets = app.assets.list("")!!
        // Each version comes from the asset names: the last name starting with exiftool, and the
        // last name that parsePerlArchive accepts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("Prefs.ExifToolVersion", assets.lastOrNull { it.startsWith("exiftool") } ?: "")
            .putString("Prefs.PerlVersion", assets.mapNotNull { SetupFragment.parsePerlArchive(it)?.second }.lastOrNull() ?: "")
            .commit()
    }

    /**
     * Idling the main looper after setup lets posted fragment transactions and observers run
     * before the caller looks at the activity.
     */
    private fun start(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The fragment now shown in the main container.
     */
    private fun MainActivity.top() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    @Test
    fun freshStartShowsSetupThenHomeAndBackFromHomeEnds() {
        val activity = start()
        assertTrue(activity.top() is SetupFragment)
        // Back while setup is showing must not end the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // Setup's own end: access granted, the archives unpacked, the catalogue chosen, then loadingState.
        setupDone()
        // currentPath gets the name of the db- asset, as setup would leave it, before loadingState
        // is set.
        activity.viewModel.currentPath = app.assets.list("")!!.first { it.startsWith("db-") }
        activity.setupViewModel.loadingState.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.top() is HomeFragment)
        // Home is the only back-stack entry, so back from it finishes the activity instead of
        // popping.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // The top entry's fragment, which gets the menu items
        assertTrue(activity.currentFragment() is HomeFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCatalogueStillReadsAfterTheActivityIsCreatedAgain() {
        setupDone()
        // Runs the query on its own thread, because Room rejects queries on the main thread, and
        // returns the EXIF group or null.
        fun readExif() = Executors.newSingleThreadExecutor().submit<Any?> { DatabaseHolder.database!!.tagDao().findGroupWithTables("EXIF") }.get()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNotNull(readExif())
        // recreate destroys the activity and builds it again; the catalogue must still answer
        // afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(readExif())
    }

    @Test
    fun sharedJpegsOpenTheEditorOnThem() {
        setupDone()
        val dir = Files.createTempDirectory("share").toFile()
        // Two real 8-by-8 JPEGs written by ImageIO, so the files have true sizes to compare
        // against.
        val jpegs = listOf("a.jpg", "b.jpg").map { File(dir, it).apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) } }
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(jpegs.map { Uri.fromFile(it) }))

        // Only create has run, so listings are read before start and resume let the editor act on
        // them.
        val controller = Robolectric.buildActivity(MainActivity::class.java, share).create()
        // read before the editor runs: with no ExifTool set up here it drops the files it can't read
        val listing = controller.get().viewModel.listings.values.single()
        assertEquals(listOf("a.jpg", "b.jpg"), listing.map { it.fileName })
        // Sizes in the listing must match the files' lengths on disk.
        assertEquals(jpegs.map { it.length() }, listing.map { it.size })
        val activity = controller.start().resume().visible().get().also { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(activity.top() is EditorFragment)
    }

    @Test
    fun aShareWithoutTypeIsIgnored() {
        setupDone()
        val jpeg = File(Files.createTempDirectory("share").toFile(), "a.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        // An ACTION_SEND with a stream but no type set.
        val activity = start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpeg)))
        assertTrue(activity.top() is HomeFragment)
        // Nothing was listed, and the activity stays on home.
        assertTrue(activity.viewModel.listings.isEmpty())
    }

    /** The download manager's table, read by the id in the URI the way the system's provider reads it. */
    class Downloads : ContentProvider() {
        /**
         * An in-memory database, one per provider instance.
         */
        private val db = SQLiteDatabase.create(null)
        override fun onCreate(): Boolean {
            db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY, _data TEXT)")
            // One download, id 42, whose _data is the path set in the companion before the
            // provider is created; onCreate reads it at that point.
            db.execSQL("INSERT INTO downloads VALUES (42, ?)", arrayOf(path))
            return true
        }
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query("downloads", projection, listOfNotNull("_id=${ContentUris.parseId(uri)}", selection).joinToString(" AND "), args, null, null, sort)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Kept in the companion because Robolectric builds the provider instance, so the test sets
         * the path here instead.
         */
        companion object { var path = "" }
    }

    @Test
    fun aJpegSharedFromDownloadsOpensByItsPath() {
        setupDone()
        val jpeg = File(Files.createTempDirectory("share").toFile(), "d.jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        Downloads.path = jpeg.path
        // Registers the table under the authority downloads.
        Robolectric.buildContentProvider(Downloads::class.java).create("downloads")
        // The system's downloads documents provider, as the package manager lists it
        val documents = ComponentName(app.packageName, "DownloadsDocuments")
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = documents.packageName; name = documents.className; authority = "com.android.providers.downloads.documents" })
        shadowOf(app.packageManager).addIntentFilterForProvider(documents, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.android.providers.downloads.documents/document/42"))
        // The document id in the share, 42, matches the row in Downloads; the listing is expected
        // to hold that row's file path.
        val listing = Robolectric.buildActivity(MainActivity::class.java, share).create().get().viewModel.listings.values.single()
        assertEquals(jpeg, listing.single().file)
    }
}

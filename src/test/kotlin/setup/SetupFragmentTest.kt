/*
 * Drives SetupFragment under Robolectric against the real packaged assets and checks how the perl
 * and ExifTool archives are unpacked into the app's files folder. An AssetManager shadow hands out
 * every asset unchanged, except while its static flag is on: then assets whose names begin with
 * "exiftool" come back truncated, so the ExifTool unpacking cannot finish. Before each test the
 * flag and the view-model factory's static are reset and all-files access is granted. Each test
 * then starts an activity, adds the fragment and spins the main looper until the view model
 * reports loaded or the error actions appear. Some tests seed "Prefs.PerlVersion" and
 * "Prefs.ExifToolVersion" so that setup skips the steps those keys mark as done.
 */
package setup

import android.app.AppOpsManager
import android.app.Application
import android.content.res.AssetManager
import android.os.Looper
import android.view.View
import androidx.activity.ExifToolRunner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscAssetManager14
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** Setup with the archives the build makes from the machine's perl and ExifTool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [SetupFragmentTest.CutArchives::class])
class SetupFragmentTest {

    /** The assets as packaged, except that while [cut] is set the ExifTool archive ends early. */
    @Implements(AssetManager::class)
    class CutArchives : ShadowArscAssetManager14() {
        /**
         * The real AssetManager behind this shadow, injected by Robolectric; the reflector needs
         * it to reach the real open.
         */
        @RealObject
        private lateinit var assets: AssetManager

        /**
         * Replaces AssetManager.open(String). While cut is off, or for names that do not begin
         * with "exiftool", the real stream is returned untouched. Otherwise the whole stream is
         * read and only its first twentieth is returned. For example, a 3,000,000-byte archive
         * becomes its first 150,000 bytes.
         */
        @Implementation
        fun open(name: String): InputStream {
            // Goes through the reflector rather than calling open directly, so the real method
            // runs instead of re-entering this shadow.
            val stream = reflector(Open::class.java, assets).open(name)
            if (!cut || !name.startsWith("exiftool")) return stream
            val bytes = stream.readBytes()
            return ByteArrayInputStream(bytes.copyOf(bytes.size / 20))
        }

        @ForType(AssetManager::class)
        interface Open {
            @Direct
            fun open(name: String): InputStream
        }

        /**
         * A static rather than a per-shadow field, because Robolectric creates a shadow for each
         * AssetManager and a test flips the flag from outside any of them.
         */
        companion object {
            @JvmStatic
            var cut = false
        }
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: SetupFragment

    /**
     * Runs before every test, so each test starts with intact archives, a fresh view-model
     * factory, an external storage dir and all-files access allowed.
     */
    @Before
    fun allFilesAccess() {
        // Reset here so that a test which set cut and then failed cannot truncate the archives in
        // the next test.
        CutArchives.cut = false
        // The view-model factory keeps the first test's Application in a static; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("storage")
        // Grants the all-files-access app op for this uid and package, so setup sees access
        // already granted unless a test turns it off again.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /**
     * Builds the activity through create, start and resume, then adds the fragment to the content
     * frame. commitNow makes fragment.binding usable as soon as this returns.
     */
    private fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = SetupFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * True only when the activity-scoped SetupViewModel's loadingState holds true; a null or false
     * value counts as not loaded.
     */
    private val loaded get() = ViewModelProvider(activity)[SetupViewModel::class.java].loadingState.value == true

    /**
     * Runs queued main-looper tasks over and over until done() holds or two minutes of wall-clock
     * time pass. It polls because work posted from other threads only runs when the looper is
     * idled again. The final assertion fails the test with "setup did not finish" if the deadline
     * passed first.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 120_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        assertTrue("setup did not finish", done())
    }

    /**
     * A full setup from scratch. The recorded ExifTool name must be one of the assets, and
     * libperl.so must sit under CORE. The lib/libperl.so entry must resolve to that same file, and
     * the progress text must read 100%.
     */
    @Test
    fun unpacksTheArchivesSoThatTheRunnerRunsExifTool() {
        start()
        idleUntil { loaded }
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val perlVersion = prefs.getString("Prefs.PerlVersion", "")!!
        val exifTool = prefs.getString("Prefs.ExifToolVersion", "")!!
        assertTrue(exifTool, activity.assets.list("")!!.contains(exifTool))
        val files = activity.filesDir
        // The layout is perl/lib/perl5/<perl version>/<arch name>/CORE, with the version taken
        // from the preference written by setup.
        val core = File(files, "perl/lib/perl5/$perlVersion/${ExifToolRunner.perlArchName()}/CORE")
        assertTrue(File(core, "libperl.so").isFile)
        assertEquals(File(core, "libperl.so").canonicalFile, File(files, "perl/lib/libperl.so").canonicalFile)
        assertEquals("100%", fragment.binding!!.textViewProgress.text.toString())

        // Runs the unpacked ExifTool with this machine's perl. runExifTool's result is read as
        // (success, (output, error text)); the error text becomes the assertion message.
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setPerlCorePath(core.path)
        ExifToolRunner.setExifToolPath(File(files, exifTool.removeSuffix(".zip") + "/exiftool").path)
        val result = ExifToolRunner.runExifTool(listOf("-ver"))
        assertTrue(result.second.second, result.first)
        // The printed version must equal the archive name without "exiftool-" and ".zip".
        assertEquals(exifTool.removePrefix("exiftool-").removeSuffix(".zip"), result.second.first!!.trim())
    }

    /**
     * Seeds the perl version parsed from the perl asset (the pair's second value), so only the
     * ExifTool archive is unpacked; firstNotNullOf throws if no asset parses. With the archive
     * cut, the error must show, no ExifTool version may be stored and Quit and Retry must both be
     * shown. After the cut is lifted, Retry must finish setup and hide the actions.
     */
    @Test
    fun aBrokenArchiveShowsTheErrorWithQuitAndRetry() {
        // Perl is in place already; the ExifTool archive ends early.
        val prefs = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
        val perlArchive = org.robolectric.RuntimeEnvironment.getApplication().assets.list("")!!
            .firstNotNullOf { SetupFragment.parsePerlArchive(it) }
        prefs.edit().putString("Prefs.PerlVersion", perlArchive.second).commit()
        CutArchives.cut = true
        start()
        val actions = fragment.binding!!.viewGroupActions
        idleUntil { actions.visibility == View.VISIBLE }
        assertNotEquals("", fragment.binding!!.textViewError.text.toString())
        assertEquals("", prefs.getString("Prefs.ExifToolVersion", ""))
        assertTrue(!loaded)
        assertTrue(fragment.binding!!.buttonQuit.isShown && fragment.binding!!.buttonRetry.isShown)

        CutArchives.cut = false
        fragment.binding!!.buttonRetry.performClick()
        idleUntil { loaded }
        assertEquals(View.GONE, actions.visibility)
    }

    /**
     * Both versions are seeded, so setup lacks only all-files access, which is set to errored.
     * Clicking the request button starts an activity for result, which the test reads back from
     * the shadow. The test then allows the op and answers RESULT_CANCELED, and setup must still
     * reach loaded. The wait also stops when the error actions show, so that case fails at the
     * assertion rather than after two minutes.
     */
    @Test
    fun accessAllowedInSettingsGoesOnThoughTheScreenAnswersCancelled() {
        // The archives are unpacked already; only the access is missing.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val assets = app.assets.list("")!!
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("Prefs.PerlVersion", assets.firstNotNullOf { SetupFragment.parsePerlArchive(it) }.second)
            .putString("Prefs.ExifToolVersion", assets.first { it.startsWith("exiftool") }).commit()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        start()
        fragment.binding!!.buttonRequestPermission.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(settings, AppCompatActivity.RESULT_CANCELED, null)
        idleUntil { loaded || fragment.binding!!.viewGroupActions.visibility == View.VISIBLE }
        assertTrue(loaded)
    }
}

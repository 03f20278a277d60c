/*
 * Checks that UnzipCoroutine unpacks a zip stream into a folder, reports the unpacked byte count
 * as progress, refuses an entry that would land outside the destination, creates folders that have
 * no entries of their own, and reports the error of a cut-short archive exactly once. Archives are
 * built in memory by zip, and unzip runs each extraction and returns the last progress value, the
 * last error and how many errors were reported.
 */
package app.storage2

import android.app.Application
import android.os.Looper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnzipCoroutineTest {

    /**
     * Builds a zip in memory from name-to-text pairs; a name ending in a slash becomes a folder
     * entry with no bytes, as the "perl/" entries in the first test show.
     */
    private fun zip(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        // The archive is only complete once use closes the stream and writes the central
        // directory, so the bytes are read after this block.
        ZipOutputStream(bytes).use { zip ->
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** Runs the unzip off the main thread and idles the main looper until it ends; the last error and the count of error reports. */
    private fun unzip(archive: ByteArray, dest: File): Triple<Long, Throwable?, Int> {
        // Starts at -1 so a run that never reports progress cannot pass for one that reported
        // zero.
        var progress = -1L
        var error: Throwable? = null
        var reports = 0
        val job = CoroutineScope(Dispatchers.IO).launch {
            UnzipCoroutine(ByteArrayInputStream(archive), dest.path, { progress = it }, { error = it; reports++ }).unzip()
        }
        // A ten-second cap turns a hung unzip into the failed assertion below instead of an
        // endless loop.
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("unzip did not finish", job.isCompleted)
        return Triple(progress, error, reports)
    }

    @Test
    fun extractsEntriesAndReportsTheTotalSize() {
        val dest = Files.createTempDirectory("unzip").toFile()
        val (progress, error) = unzip(zip("perl/" to "", "perl/lib/" to "", "perl/lib/a.pm" to "abc", "exiftool" to "12345"), dest)
        assertNull(error)
        // 8 counts file bytes only: 3 for "abc" plus 5 for "12345"; the two folder entries add
        // nothing.
        assertEquals(8L, progress)
        assertEquals("abc", File(dest, "perl/lib/a.pm").readText())
        assertEquals("12345", File(dest, "exiftool").readText())
    }

    @Test
    fun refusesAnEntryOutsideTheDestination() {
        val root = Files.createTempDirectory("unzip").toFile()
        val dest = File(root, "out").apply { mkdirs() }
        // From dest, "../out2" resolves to a sibling of out under root, which is why the check
        // below looks in root.
        val (_, error) = unzip(zip("../out2/evil.txt" to "x"), dest)
        assertTrue(error is SecurityException)
        assertFalse(File(root, "out2/evil.txt").exists())
    }

    @Test
    fun extractsFilesWhoseFoldersHaveNoEntriesOfTheirOwn() {
        val dest = Files.createTempDirectory("unzip").toFile()
        val (_, error) = unzip(zip("perl/lib/a.pm" to "abc"), dest)
        assertNull(error)
        assertEquals("abc", File(dest, "perl/lib/a.pm").readText())
    }

    @Test
    fun anArchiveCutShortReportsItsErrorOnce() {
        val dest = Files.createTempDirectory("unzip").toFile()
        val archive = zip("exiftool" to (1..20_000).joinToString(" "))
        // Keeping half the bytes cuts the large entry off partway, so reading fails mid-stream;
        // even so, the error must be reported only once.
        val (_, error, reports) = unzip(archive.copyOf(archive.size / 2), dest)
        assertTrue(error != null)
        assertEquals(1, reports)
    }
}

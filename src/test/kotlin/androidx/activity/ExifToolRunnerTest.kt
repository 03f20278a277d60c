/*
 * Runs ExifToolRunner against the installed perl and ExifTool on a small temporary JPEG. The tests
 * read tags as JSON, write a tag in place and into a copy, and check that a missing file is
 * reported. Each result is read as a success flag plus a pair of output text and error text, and
 * the error text serves as the assertion message.
 */
package androidx.activity

import android.app.Application
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The runner with the machine's perl and Debian's ExifTool script. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExifToolRunnerTest {

    private lateinit var jpeg: File

    @Before
    fun setUp() {
        // Both tool paths are set before each test so that every call uses the installed tools.
        ExifToolRunner.setPerlPath("/usr/bin/perl")
        ExifToolRunner.setExifToolPath("/usr/bin/exiftool")
        jpeg = File(Files.createTempDirectory("runner").toFile(), "small.jpg")
        // An 8 by 6 image gives known dimensions to read back.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpeg)
    }

    @Test
    fun readsTagsAsJson() {
        // -j asks for JSON, -g0 groups the tags by family 0 so File is a key, and -n gives plain
        // numbers.
        val result = ExifToolRunner.runExifTool(listOf("-j", "-g0", "-n", jpeg.absolutePath))
        // On failure the error text becomes the assertion message.
        assertTrue(result.second.second, result.first)
        val file = JSONArray(result.second.first).getJSONObject(0).getJSONObject("File")
        assertEquals(8, file.getInt("ImageWidth"))
        assertEquals(6, file.getInt("ImageHeight"))
    }

    @Test
    fun writesTagsInPlaceAndIntoAnotherFile() {
        // -m lets minor errors pass; success is judged by ExifTool's update count line.
        val inPlace = ExifToolRunner.writeTagsInPlace(jpeg.absolutePath, listOf(Pair("EXIF:Artist", "Tester")), mutableListOf("-m"))
        assertTrue(inPlace.second.first, inPlace.second.first!!.contains("1 image files updated"))
        val copy = File(jpeg.parentFile, "copy.jpg")
        // An empty value deletes Artist in the written copy and leaves the source file unchanged.
        ExifToolRunner.writeTagsToFile(listOf(Pair("EXIF:Artist", "")), jpeg.absolutePath, mutableListOf("-m"), copy.absolutePath)
        val original = JSONArray(ExifToolRunner.runExifTool(listOf("-j", "-Artist", jpeg.absolutePath)).second.first).getJSONObject(0)
        val cleared = JSONArray(ExifToolRunner.runExifTool(listOf("-j", "-Artist", copy.absolutePath)).second.first).getJSONObject(0)
        assertEquals("Tester", original.getString("Artist"))
        // The copy has no Artist at all, while the source still has the value written above.
        assertFalse(cleared.has("Artist"))
    }

    @Test
    fun aMissingFileFailsWithTheErrorText() {
        val result = ExifToolRunner.runExifTool(listOf("-j", File(jpeg.parentFile, "none.jpg").absolutePath))
        assertFalse(result.first)
        // A missing path fails with ExifTool's not-found message in the error text.
        assertTrue(result.second.second, result.second.second!!.contains("not found"))
    }
}

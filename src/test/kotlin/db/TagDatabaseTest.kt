/*
 * Opens the catalogue asset once per test through prepare, then queries the tag DAO or the
 * file-type DAO of DatabaseHolder.database on a background thread. The tests cover a group loaded
 * with its tables, tags, items and translations, a group with more than 999 tags whose row totals
 * must match raw counts, the writable groups of a file extension, and null for unknown names.
 */
package db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.database.DatabaseHolder
import di.DatabaseManager
import net.garnovan.android.dalbevik.models.Flag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The bundled tag catalogue (asset db-*) through DatabaseManager, AppDatabase and its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagDatabaseTest {
    // Room refuses queries on the main thread; the app runs them on Dispatchers.Default
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * single fails the test unless exactly one asset name starts with db-; each test calls this
     * before reading DatabaseHolder.database.
     */
    private fun prepare() {
        val context = RuntimeEnvironment.getApplication()
        val name = context.assets.list("")!!.single { it.startsWith("db-") }
        DatabaseManager.prepare(context, name)
    }

    @Test
    fun groupByNameHasTablesTagsItemsAndTranslations() {
        prepare()
        val dao = DatabaseHolder.database!!.tagDao()
        // A group comes back with its tables, each table with its tags and each tag with its items
        // and translations; the find helpers search these by name.
        val exif = background { dao.findGroupWithTables("EXIF") }!!
        assertEquals("EXIF", exif.group.name)
        val orientation = exif.findTableByName("Exif::Main")!!.findTagByName("Orientation")!!
        assertEquals("Orientation", orientation.tag.desc)
        // writable is stored as an integer, with 1 for a writable tag.
        assertTrue(orientation.tag.writable == 1)
        assertEquals(listOf(Flag.None), orientation.tag.flags)
        // Item keys are strings, so value 1 of Orientation is looked up as "1".
        val horizontal = orientation.items.single { it.item.key == "1" }
        assertEquals("Horizontal (normal)", horizontal.item.value)
        assertTrue(horizontal.langs.any { it.lang == "fr" && it.desc == "Horizontale (normale)" })
        assertTrue(orientation.langs.any { it.lang == "de" && it.desc == "Ausrichtung" })
        assertNotNull(exif.findTableByName("GPS::Main")!!.findTagByName("GPSLatitude"))

        val subject = background { dao.findGroupWithTables("XMP") }!!.findTableByName("XMP::dc")!!.findTagByName("Subject")!!
        // Subject carries both the List and Bag flags.
        assertTrue(subject.tag.flags.contains(Flag.List) && subject.tag.flags.contains(Flag.Bag))
        assertTrue(subject.tag.isString)
        assertNotNull(background { dao.findGroupWithTables("File") })

        // An unknown group name gives null rather than an empty group.
        assertNull(background { dao.findGroupWithTables("NoSuchGroup") })
    }

    @Test
    fun largeGroupLoadsEveryRowAcrossBatchesOf999() {
        prepare()
        val db = DatabaseHolder.database!!
        val makerNotes = background { db.tagDao().findGroupWithTables("MakerNotes") }!!
        // Counts the group's rows with raw SQL bound to "MakerNotes", without the DAO, so the
        // DAO's result is compared against the table contents.
        fun count(sql: String) = background { db.query(sql, arrayOf("MakerNotes")).use { it.moveToFirst(); it.getInt(0) } }
        val tags = count("SELECT count(*) FROM tag JOIN t USING(table_id) JOIN g ON g.group_id = t.g0 WHERE g.name = ?")
        val items = count("SELECT count(*) FROM item JOIN tag USING(tag_id) JOIN t USING(table_id) JOIN g ON g.group_id = t.g0 WHERE g.name = ?")
        // More than 999 tags means the group cannot load in one batch of 999, so the sums below
        // check that no batch drops or repeats rows.
        assertTrue(tags > 999)
        assertEquals(tags, makerNotes.tables.sumOf { it.tags.size })
        assertEquals(items, makerNotes.tables.sumOf { t -> t.tags.sumOf { it.items.size } })
    }

    @Test
    fun extensionTellsWhichGroupsAreWritable() {
        prepare()
        val dao = DatabaseHolder.database!!.exifDataDao()
        val jpg = background { dao.findByExtension("JPG") }!!
        assertEquals("JPEG", jpg.identifier.name)
        // Maps each group of the JPEG type to whether it is writable; a group listed twice would
        // keep its last value.
        val groups = jpg.extensions.associate { it.group.name to it.extension.isWritable }
        assertEquals(true, groups["EXIF"])
        assertEquals(true, groups["XMP"])
        assertEquals(false, groups["Composite"])
        // a file type ExifTool only reads offers no writable group
        assertFalse(background { dao.findByExtension("AVI") }!!.extensions.any { it.extension.isWritable })

        // An unknown extension gives null.
        assertNull(background { dao.findByExtension("NOSUCHEXT") })
    }
}

/*
 * Serves media-store queries from an in-memory SQLite table of the media files under the folder
 * named by the "start.storage" system property. Every query and update first rescans that folder,
 * so rows follow files added, changed or removed between calls; insert and delete act on the table
 * as it stands. A uri's second path segment sends it to the images, video or audio view, and a
 * numeric last segment narrows the call to one row. getType and openFile reuse query to read a
 * row's type or path.
 */
package start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * The device's media store for the start: a table of the media files under the storage folder,
 * scanned again before each query as the device's media scanner would have done, with the images,
 * video and audio collections as views of it. Item uris open the file itself.
 */
class MediaScan : ContentProvider() {
    /**
     * Created in onCreate as an in-memory database, so it starts empty and holds nothing until the
     * first scan.
     */
    private lateinit var db: SQLiteDatabase
    private val root get() = File(System.getProperty("start.storage"))

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // The UNIQUE constraint on _data keeps one row per path, which scan relies on when it
        // updates rows by path.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT, " +
            "mime_type TEXT, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, album_id TEXT, album TEXT, " +
            "relative_path TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER)")
        // The media_type numbers match mediaType below. Because the views select every column, an
        // _id read through a view is the files row's own id.
        for ((name, type) in listOf("images" to 1, "video" to 3, "audio" to 2)) {
            db.execSQL("CREATE VIEW $name AS SELECT * FROM files WHERE media_type = $type")
        }
        return true
    }

    /**
     * Keeps only files with a known media type. It deletes rows whose path is no longer among
     * them, then updates each file's row by path or inserts it when no row matched. date_added is
     * written only on insert, so it survives later rescans. SQLite accepts an empty IN list, so an
     * empty folder removes every row.
     */
    private fun scan() {
        val files = root.walkTopDown().filter { it.isFile && mediaType(it) != 0 }.toList()
        db.delete("files", "_data NOT IN (${files.joinToString(",") { "?" }})", files.map { it.path }.toTypedArray())
        for (file in files) {
            val folder = file.parentFile!!
            val row = ContentValues().apply {
                put("_data", file.path)
                put("_display_name", file.name)
                put("title", file.nameWithoutExtension)
                put("mime_type", mimeType(file.path))
                put("media_type", mediaType(file))
                // Derived from the folder's path hash, so all files in one folder share a bucket
                // and album id.
                put("bucket_id", folder.path.hashCode().toString())
                put("bucket_display_name", folder.name)
                put("album_id", folder.path.hashCode().toString())
                put("album", folder.name)
                // Relative to the storage root with a trailing slash: root/DCIM/Camera/a.jpg gives
                // "DCIM/Camera/", and a file directly in the root gives "/".
                put("relative_path", folder.relativeTo(root).path + "/")
                put("date_modified", file.lastModified() / 1000)
                put("_size", file.length())
            }
            if (db.update("files", row, "_data = ?", arrayOf(file.path)) == 0) {
                row.put("date_added", file.lastModified() / 1000)
                db.insert("files", null, row)
            }
        }
    }

    /**
     * Maps the part of mimeType before the slash to a media type; unknown extensions give
     * application/octet-stream and so 0, which scan leaves out.
     */
    private fun mediaType(file: File): Int = mimeType(file.path).substringBefore('/').let {
        when (it) {
            "image" -> 1
            "audio" -> 2
            "video" -> 3
            else -> 0
        }
    }

    private fun table(uri: Uri) = uri.pathSegments.getOrNull(1)?.takeIf { it in setOf("images", "video", "audio") } ?: "files"

    /** The selection, narrowed to the item when the uri names one. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        // For selection "mime_type = ?" with args ["image/jpeg"] and a uri ending in /7, the
        // result is "(mime_type = ?) AND _id = ?" with ["image/jpeg", "7"]; a non-numeric last
        // segment leaves both unchanged.
        val id = uri.lastPathSegment?.toLongOrNull() ?: return Pair(selection, args)
        val where = if (selection.isNullOrBlank()) "_id = ?" else "($selection) AND _id = ?"
        return Pair(where, (args.orEmpty().toList() + id.toString()).toTypedArray())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        scan()
        val (where, whereArgs) = where(uri, selection, args)
        return db.query(table(uri), projection, where, whereArgs, null, null, sort)
    }

    /**
     * Rescans first so the row for a file that appeared since the last call exists. Writes always
     * go to the files table, whichever collection the uri names.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        scan()
        val (where, whereArgs) = where(uri, selection, args)
        return db.update("files", values, where, whereArgs)
    }

    /**
     * Returns the given uri with the new row id appended, or null when SQLite reports -1. No
     * rescan happens, so a row whose file does not exist is dropped at the next scan.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = db.insert("files", null, values)
        return if (id < 0) null else ContentUris.withAppendedId(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, args)
        return db.delete("files", where, whereArgs)
    }

    /**
     * Goes through query, so it also rescans; null when no row matches the uri.
     */
    override fun getType(uri: Uri): String? = query(uri, arrayOf("mime_type"), null, null, null).use {
        if (it.moveToFirst()) it.getString(0) else null
    }

    /**
     * Finds the row's path through query and opens that file in the mode parsed from strings such
     * as "r" or "rw"; FileNotFoundException when the uri matches no row.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }
}

/*
 * Turns storage locations into file-system paths and document nodes. It walks a DocumentFile tree
 * along a path, lists external volume roots, and converts file, document and content Uris into
 * paths. Uri conversion uses provider-specific rules first, then MediaStore lookups, then a direct
 * "_data" query. It also builds a path from a volume type and resolves a StorageVolume's directory
 * through a chain of fallbacks. The object holds no state, and most failures are swallowed and end
 * in null or a shorter result rather than an exception.
 */
package app.storage2

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.util.StringTokenizer
import androidx.documentfile.provider.DocumentFile

object StorageFileUtils {

    /**
     * Strips rootPath from fullPath, splits the rest on "/", and descends one listFiles lookup per
     * non-empty segment. Empty segments from leading or doubled slashes are skipped. Example: root
     * "/storage/emulated/0" and full path "/storage/emulated/0/DCIM/a.jpg" leave "/DCIM/a.jpg", so
     * the segments are "", "DCIM" and "a.jpg", giving base, then DCIM, then a.jpg. A missing
     * segment sets lastFolder to null, which ends the loop and is returned. A fullPath not
     * starting with rootPath is walked whole.
     */
    fun findDocumentFile(baseFolder: DocumentFile, rootPath: String, fullPath: String): DocumentFile? {
        var lastFolder: DocumentFile? = baseFolder
        val relativePath = fullPath.removePrefix(rootPath)
        val pathElements = relativePath.split(Regex("\\/"), 0).toTypedArray()
        var treeElement = 0
        while ((treeElement < pathElements.size) && (lastFolder != null)) {
            if (pathElements[treeElement].isNotEmpty()) {
                val name = pathElements[treeElement]
                lastFolder = lastFolder.listFiles()
                    .find { name == it.name }
            }
            treeElement++
        }
        return lastFolder
    }


    /**
     * Reads the "_data" column of the first row. Returns null when there is no row or on any
     * error. A null selectionArg passes no selection arguments.
     */
    fun queryDataColumn(context: Context, content: Uri, selection: String?, selectionArg: String?): String? {
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(content, projection, selection,
                selectionArg?.let { arrayOf(it) }, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                val data = cursor.getString(columnIndex)
                // Closing and clearing the cursor before returning keeps the finally block from
                // closing it a second time.
                cursor.close()
                cursor = null
                return data
            }
        }catch (e: Exception) {
            println(e.message)
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Derives each secondary volume root from the app's per-volume external files directories. The
     * primary one, equal to getExternalFilesDir, is skipped, as are null entries. The path is cut
     * before "/Android/data", so "/storage/ABCD-1234/Android/data/pkg/files/external" gives
     * "/storage/ABCD-1234". Directories without that segment add nothing, and canonicalisation is
     * kept only if it succeeds.
     */
    fun getExternalStorageRoots(context: Context): Array<String> {
        val list = ArrayList<String>()
        val appFilesDir = context.getExternalFilesDir("external")
        val allFilesDir = context.getExternalFilesDirs("external") ?: emptyArray()
        for (file in allFilesDir) {
            if (file != null) {
                if (file == appFilesDir) continue
                val path = file.absolutePath
                val index = path.indexOf("/Android/data")
                if (index >= 0) {
                    var volumePath = path.substring(0, index)
                    try {
                        volumePath = File(volumePath).canonicalPath
                    } catch (e: IOException) {}
                    list.add(volumePath)
                }
            }
        }
        try {
            // a root lying under the primary external storage is replaced by the primary directory
            val primaryDir = Environment.getExternalStorageDirectory().absolutePath
            val it = list.iterator()
            while (it.hasNext()) {
                val path = it.next()
                // Removing from the list during iteration is safe only because the loop breaks at
                // once; only the first match is replaced, and the primary path goes to the end of
                // the list.
                if (path.startsWith(primaryDir, false)) {
                    list.remove(path)
                    list.add(primaryDir)
                    break
                }
            }
        } catch (_: Exception) {}
        return list.toTypedArray()
    }

    /**
     * A document Uri yields its document id; any other Uri is read as a tree Uri.
     */
    fun getDocumentId2(context: Context, uri: Uri): String {
        return if (DocumentsContract.isDocumentUri(context, uri)) {
            DocumentsContract.getDocumentId(uri)
        } else {
            DocumentsContract.getTreeDocumentId(uri)
        }
    }

    /**
     * Tries each strategy in order and moves to the next only while filePath is still null. First
     * comes a branch by authority or scheme, then a MediaStore lookup for document Uris, then a
     * "_data" query on the Uri itself. Returns null if all of them fail.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        var relativePath: String
        var filePath: String? = null
        when {
            uri.authority == "com.android.externalstorage.documents" -> {
                val documentId = getDocumentId2(context, uri)
                // Document ids have the form "type:relative path". Example: "primary:DCIM/a.jpg"
                // gives type "primary" and relativePath "DCIM/a.jpg". An id without a colon leaves relativePath
                // empty.
                val split = documentId.split(Regex(":"), 0).toTypedArray()
                val type = split[0]
                relativePath = ""
                if (split.size > 1) {
                    relativePath = split[1]
                }
                val extra: String? = null

                // With extra null, type "primary" on Q or later gives "/storage/emulated/0/", so
                // "primary:DCIM/a.jpg" becomes "/storage/emulated/0/DCIM/a.jpg". Another type such
                // as "1234-ABCD" becomes "/storage/1234-ABCD/DCIM/a.jpg".
                filePath = getStoragePath(type, extra) + relativePath
                // If the built path does not exist, each SECONDARY_STORAGE entry other than the
                // primary directory is tried with relativePath appended. The first entry that exists wins.
                if (!File(filePath).exists()) {
                    val hardStoragePath: String = Environment.getExternalStorageDirectory().path

                    var secondaryPaths = System.getenv("SECONDARY_STORAGE")
                    if (secondaryPaths != null) {
                        val dirs = StringTokenizer(secondaryPaths, ":")
                        val dirsC = dirs.countTokens()
                        for (index in 0 until dirsC) {
                            secondaryPaths = dirs.nextToken()
                            // An entry equal to the primary storage path is skipped; each other
                            // entry is tested with "/" and relativePath appended.
                            if (hardStoragePath.equals(secondaryPaths)) continue
                            secondaryPaths += "/$relativePath"

                            if (File(secondaryPaths).exists()) {
                                filePath = secondaryPaths
                                break
                            }
                        }
                    }
                }
            }

            // For this authority the id's type and remainder are joined with no separator added,
            // so an id "a:b" gives "ab".
            uri.authority == "com.pleco.chinesesystem.localstorage.documents" -> {
                val documentId = getDocumentId2(context, uri)
                val split = documentId.split(Regex(":"), 0).toTypedArray()
                val type = split[0]
                val extra = if (split.size > 1) split[1] else ""
                filePath = type + extra
            }

            "file".equals(uri.scheme, ignoreCase = true) -> {
                filePath = uri.path
            }

            // Each downloads table is tried with the document id read as a number. A non-numeric
            // id makes toLong throw, which is caught, so every table fails and the Uri itself is
            // queried.
            uri.authority == "com.android.providers.downloads.documents" -> {
                val downloadsPaths = arrayOf("public_downloads", "all_downloads", "my_downloads")
                for (i in 0..2) {
                    val subPath = downloadsPaths[i]
                    try {
                        val documentId = getDocumentId2(context, uri)
                        val contentUri = Uri.parse("content://downloads/$subPath")
                        val id = documentId.toLong()
                        val contentUriWithId = ContentUris.withAppendedId(contentUri, id)
                        filePath = queryDataColumn(context, contentUriWithId, null, null)
                        if (filePath != null) {
                            break
                        }
                    } catch (_: Exception) {}
                }
                if (filePath == null) {
                    filePath = queryDataColumn(context, uri, null, null)
                }
            }
        }

        // Media document ids pick a table by type: "image:42" queries the Images table with
        // "_id=?" and "42". Other types use the Downloads table on Q or later and are skipped
        // before Q, as are ids without a colon.
        if (filePath == null && DocumentsContract.isDocumentUri(context, uri)) {

            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(Regex(":"), 0).toTypedArray()
            if (split.size >= 2) {
                val type = split[0]
                val id = split[1]
                val contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        } else null
                    }
                }
                if (contentUri != null) {
                    val returnUri = queryDataColumn(context, contentUri, "_id=?", id)
                    filePath = returnUri
                }
            }
        }

        // Last fallback: reads the "_data" column of the Uri itself, closing the cursor in every
        // case.
        if (filePath == null) {
            var cursor: Cursor? = null
            val projection = arrayOf("_data")
            try {
                cursor = context.contentResolver.query(uri, projection, null,
                    null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(projection[0])
                    filePath = cursor.getString(index)
                }
            } catch (e: Exception) {
                println(e.message)
            } finally {
                cursor?.close()
            }
        }

        return filePath
    }

    /**
     * Builds a directory path with a trailing slash from a volume type. "primary", compared
     * without case, gives "/storage/emulated/0/" on Q or later when extra is null and
     * "/storage/emulated/1/" when it is not; before Q it gives the external storage directory plus
     * "/". Any other type gives "/storage/<type>/".
     */
    fun getStoragePath(type: String, extra: String?): String {
        try {
            if ("primary".equals(type, ignoreCase = true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val storageDirId = if (extra == null) 0 else 1
                    return "/storage/emulated/$storageDirId/"
                } else {
                    return Environment.getExternalStorageDirectory().toString() + "/"
                }
            }
        } catch (_: Exception) {}
        return "/storage/$type/"
    }


    /**
     * Tries four ways in order, each only if the one before threw: the volume's getPath by
     * reflection, then getPathFile, then a walk up from the app's files directories, and last a
     * parcel read. Returns null if all four fail.
     */
    fun getVolumePath(sm: StorageManager?, application: Application, volume: StorageVolume): String? {
        try {
            return volume.javaClass
                .getMethod("getPath")
                .invoke(volume) as String
        } catch (_: Exception) {
            try {
                return (volume.javaClass
                    .getMethod("getPathFile")
                    .invoke(volume) as File)
                    .absolutePath
            } catch (_: Exception) {
                val dirs = application.getExternalFilesDirs(null)
                // With no StorageManager the directory walk is skipped.
                sm?.let {
                    for (dir in dirs) {
                        var file = dir
                        // From an app directory on this volume, climbs while each parent is still
                        // on the same volume and returns the last directory that is.
                        // "/storage/X/Android/data/pkg/files" climbs to "/storage/X" when
                        // "/storage" belongs to another volume; reaching the file-system root
                        // returns the root.
                        if (sm.getStorageVolume(file) == volume) {
                            var parent = file.parentFile
                            while (parent != null) {
                                val nextParent = parent.parentFile
                                if (sm.getStorageVolume(parent) != volume) {
                                    return file.absolutePath
                                }
                                file = parent
                                parent = nextParent
                            }
                            return file.absolutePath
                        }
                    }
                }
                try {
                    val i = Parcel.obtain()
                    volume.writeToParcel(i, 0)
                    i.setDataPosition(0)
                    // Depends on the parcel's field order: the first string is skipped and the
                    // second is returned.
                    i.readString()
                    return i.readString()
                } catch (_: Exception) {}
                return null
            }
        }
    }
}

/*
 * Resolves a uri to a file path by handing it to StorageFileUtils.getFilePathFromUri; a null
 * result passes straight through.
 */
package app.storage2

import android.content.Context
import android.net.Uri

object UriUtils {

    /** The file system path of a shared or picked uri, or null when it has none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = StorageFileUtils.getFilePathFromUri(context, uri)
}

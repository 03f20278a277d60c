/*
 * Finds a readable name for a content uri by asking its provider first and falling back to the uri
 * itself.
 */
package callbacks

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** The display name of a picked document, or the last segment of its uri when it has none. */
internal fun Context.documentName(uri: Uri): String {
    try {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
    } catch (_: Exception) {
    }
    // Any failure or missing name ends here. A uri with no path segment gives its whole string.
    return uri.lastPathSegment ?: uri.toString()
}

package documents

import android.net.Uri

/** A document picked for a custom-command argument row: its uri and the name its chip shows. */
data class InputDocument(val uri: Uri, val name: String)

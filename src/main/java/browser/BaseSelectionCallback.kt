package browser

import app.exif.model.MediaObject

/** What the browser list asks of its screen. */
interface BaseSelectionCallback {
    /** True when every selectable entry is selected. */
    fun onGetSelectAll(): Boolean

    /** A check box of [mediaObject] changed to [checked]. */
    fun onAdd2DataSet(mediaObject: MediaObject, checked: Boolean)

    /** [mediaObject] was tapped: open it. */
    fun onItemExpand(mediaObject: MediaObject)
}

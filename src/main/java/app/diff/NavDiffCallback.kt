/*
 * Diffs breadcrumb lists by reference: an entry is the same only if it is the identical object,
 * and its row is redrawn when the file name differs.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.exif.model.MediaObject

/** Breadcrumb diff: an entry is the same node (null is the volume list). */
class NavDiffCallback(
    private val oldItems: List<MediaObject?>,
    private val newItems: List<MediaObject?>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] === newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition]?.fileName == newItems[newItemPosition]?.fileName
}

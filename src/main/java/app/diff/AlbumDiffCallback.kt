/*
 * Tells DiffUtil how two MediaObject lists match up. A row is the same item when its source,
 * display name and uri agree, and it counts as changed when its file name, child count or checked
 * flag differs.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.exif.model.MediaObject

/** Gallery grid diff: rows are the same item when they are the same album or the same uri. */
class AlbumDiffCallback(
    private val oldItems: List<MediaObject>,
    private val newItems: List<MediaObject>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Reference equality skips the field checks, and Kotlin's == treats two null values as
        // equal.
        return old === new || (old.mediaSource == new.mediaSource && old.displayName == new.displayName &&
            old.uri == new.uri)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Only the number of children is compared, so replacing children without changing their
        // count leaves the row unchanged.
        return old === new || (old.fileName == new.fileName && old.children.size == new.children.size &&
            old.checked == new.checked)
    }
}

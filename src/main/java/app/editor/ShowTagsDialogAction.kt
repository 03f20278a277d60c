/*
 * Opens the tags dialog in view mode 0 for the fragment's timestamp, but only when the item list
 * is non-empty. The fragment tag is the class name plus the timestamp.
 */
package app.editor

import app.exif.model.MediaObject
import dialogs.TagsDialogFragment

internal class ShowTagsDialogAction(private val items: List<MediaObject>, private val fragment: EditorFragment) : () -> Unit {
    override fun invoke() {
        if (items.isNotEmpty()) TagsDialogFragment().apply {
            timestamp = fragment.timestamp
            viewMode = 0
        }.show(fragment.childFragmentManager, TagsDialogFragment::class.java.simpleName + fragment.timestamp)
    }
}

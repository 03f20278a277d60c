/*
 * Handles row actions from TagAdapter for one metadata page and ignores items that are not
 * AddTagTag. A value button click opens a single-choice dialog through the fragment's
 * showSelectionDialog, with a fixed item list for a few tag names and the tag's own items
 * otherwise. A checkbox click updates the checked flag and recounts the group's checked tags into
 * countState, which drives the tab badge. A value change stores the raw value plus a text form,
 * and OBJECTS_APPLIED opens a MimeFenDialogFragment. Paths that change a row notify the adapter at
 * that position.
 */
package app.addtags

import app.exif.model.ColorSpaceTags
import app.exif.model.GpsSourceTags
import app.mimefen.MimeFenDialogFragment
import exiftags.TagWithItems
import net.garnovan.android.dalbevik.models.Flag

class TagActionHandler(private val fragment: AddTagsMetadataFragment): (TagAdapter.Action, Int, AddTagItem, Any?) -> Unit {

    override fun invoke(action: TagAdapter.Action, position: Int, addTag: AddTagItem, changedData: Any?) {
        if (addTag !is AddTagTag) return
        when (action) {
            TagAdapter.Action.VALUE_BTN_CLICK -> {
                // DEFAULT_MODE (0) means no special case matched; 1 means a case below took the
                // click.
                var handled = AddTagsMetadataFragment.DEFAULT_MODE
                val value = addTag.editorTag

                // Special cases are chosen by tag name. The two custom GPS names open no dialog
                // and only refresh the row.
                when(value.name) {
                    "CUSTOM_GPS_TAG_DESTINATION", "CUSTOM_GPS_TAG_LOCATION" ->
                        handled = 1
                    "GPSProcessingMethod" -> {
                        fragment.showSelectionDialog(TagWithItems(value.tagWithItems.tag, GpsSourceTags.gpsSourceTags,
                            null, emptyList<Any>()), addTag) {
                            fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
                        }
                        handled = 1
                    }
                    "ComponentsConfiguration" -> {
                        // Only the Exif::Main table gets the fixed component list. In other tables
                        // the tag falls through to the generic dialog below.
                        if (value.table.name == "Exif::Main") {
                            fragment.showSelectionDialog(TagWithItems(value.tagWithItems.tag, ColorSpaceTags.colorSpaceTags,
                                null, emptyList<Any>()), addTag) {
                                fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
                            }
                            handled = 1
                        }
                    }
                }
                // Any case that set 1 refreshes the row now, and the dialog cases refresh it again
                // after OK.
                if (handled == 1) {
                    fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
                }
                else if (!value.tagWithItems.tag.flags.contains(Flag.List) && value.tagWithItems.items.isNotEmpty()) {
                    // In the generic case, a dialog opens only for tags without the List flag that
                    // have items; other tags ignore the click.
                    fragment.showSelectionDialog(value.tagWithItems, addTag) {
                        fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
                    }
                }
            }
            // The cast requires a Boolean payload. A click matching the current state is ignored,
            // so the count is rebuilt only on a real change.
            TagAdapter.Action.CHECKBOX_CLICK -> if (addTag.checked != changedData as Boolean) {
                addTag.checked = changedData
                fragment.binding.recyclerView.adapter?.notifyItemChanged(position)
                // Counts checked tags across every table of the group; for example, 2 checked in
                // one table and 1 in another gives 3.
                var count = 0
                fragment.tagGroup?.addTagTables?.forEach {
                    it.addTagTags.forEach { tag ->
                        if (tag.checked) ++count
                    }
                }
                // postValue hands the count to the badge observer on the main thread.
                fragment.tagGroup?.countState?.value?.postValue(count)
            }
            TagAdapter.Action.VALUE_CHANGED -> {
                addTag.value = changedData
                // Lists and arrays become comma-joined text, so listOf("a", "b") gives "a,b".
                // Other types, including null, leave valueText null.
                addTag.valueText = when (changedData) {
                    is String -> changedData
                    is List<*> -> changedData.joinToString(",")
                    is Array<*> -> changedData.joinToString(",")
                    else -> null
                }
            }
            // The dialog cannot be cancelled by back or an outside touch. Its result goes to
            // NotifyItemChangedOnCheck with this row's position.
            TagAdapter.Action.OBJECTS_APPLIED -> fragment.run {
                MimeFenDialogFragment.Factory.newInstance(
                    addTag.editorTag,
                    true,
                    addTag.value,
                    { NotifyItemChangedOnCheck(this, position).invoke(it) },
                ).apply { isCancelable = false }
                .show(childFragmentManager, MimeFenDialogFragment::class.java.name)
            }
        }
    }
}

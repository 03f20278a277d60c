/*
 * Turns actions raised by rows of the tag list into dialogs, toasts and edits of tag state on the
 * owning fragment. An instance is called with an action, the row's adapter position, that row's
 * editor and an optional target such as the row's view, and it branches on the action.
 * SetDefaultValue picks one of four flows: a map picker, a fixed-choice dialog, inline text
 * editing, or a multi-item selection dialog. Every branch reaches the list and dialogs only
 * through the fragment's binding.tagList, childFragmentManager and timestamp. Most branches end by
 * asking the RecyclerView adapter to rebind the row at the given position.
 */
package app.editor

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.ChangeState
import app.exif.model.ColorSpaceTags
import app.exif.model.EditorTable
import app.exif.model.GpsSourceTags
import app.exif.model.TagEditor
import app.map.MapPickerDialog
import app.mimefen.MimeFenDialogFragment
import app.support.GroupRegistry
import dalbevik.gps.GpsMetadata
import exiftags.TagWithItems
import kotlin.jvm.functions.Function4
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag
import net.garnovan.android.dalbevik.models.Flag
import com.google.android.material.textfield.TextInputEditText
import ui.multipleitems.MultipleItemsSelectionFragment

/**
 * Keeps only the owning fragment. Because it implements Function4, an instance can be called like
 * a four-argument lambda.
 */
class TagActionHandler(private val fragment: TagEditFragment) : Function4<
        TagListAdapter.TagAction, Int, TagEditor, Any?, Unit> {
    override fun invoke(
        action: TagListAdapter.TagAction,
        position: Int,
        editor: TagEditor,
        target: Any?
    ) {
        // Each branch casts the editor to the concrete type it needs, such as EditorTag or
        // EditorTable; a row whose editor has another type throws ClassCastException.
        when (action) {
            TagListAdapter.TagAction.SetDefaultValue -> {
                // Non-editable tags leave before any dialog or edit state is touched.
                if (!(editor as EditorTag).isEditable()) return
                val table = editor.table
                val tagWithItems = editor.tagWithItems
                val showMapDialog = editor.mapEnabled
                val tagName = editor.tagName
                // Set once a dialog has taken over the action; the row is then rebound and the
                // generic choice, inline and multi-item flows below are skipped.
                var dismissed = false
                if (showMapDialog) {
                    val position = position
                    val bundle = Bundle()
                    // The request id joins the fragment timestamp and the tag name, e.g. timestamp
                    // 42 and tag CUSTOM_GPS_TAG_LOCATION give "42_CUSTOM_GPS_TAG_LOCATION".
                    bundle.putString("Key.ReqId", "${fragment.timestamp}_$tagName")
                    bundle.putString("Key.TableName", table.name)
                    bundle.putString("Key.TagName", tagWithItems.tag.displayName)
                    bundle.putInt("Key.Position", position)
                    // The picker offers deletion only when the tag is not already deleted, in
                    // either the single or the multiple-file state.
                    val messageResId = if (editor.state != ChangeState.DELETED && editor.state != ChangeState.MULTIPLE_DELETED) {
                        true
                    } else {
                        false
                    }
                    bundle.putBoolean("Key.MapShowDelete", messageResId)
                    val mimeFen = editor.objects
                    // With more than one object a generic label is shown; otherwise the first
                    // object's file name is used. An empty list would throw on
                    // `mimeFen[0]`.
                    val mediaNameObj = if (mimeFen.size > 1) {
                        fragment.getString(R.string.multiple_files)
                    } else mimeFen[0].mediaObject.fileName
                    bundle.putString("Key.DisplayName", mediaNameObj!!)
                    when {
                        // For the location tag the picker enables altitude and direction and
                        // disables distance and bearing. Each value is put into the bundle only
                        // when it is found, so absent GPS tags leave their keys out.
                        tagName == "CUSTOM_GPS_TAG_LOCATION" -> {
                            val gps = editor as GpsMetadata
                            bundle.putBoolean("Key.Map.EnableAltitude", true)
                            bundle.putBoolean("Key.Map.EnableDirection", true)
                            bundle.putBoolean("Key.Map.EnableDistance", false)
                            bundle.putBoolean("Key.Map.EnableBearing", false)
                            val latitude = gps.findFloatValue(fragment.requireContext(), "GPSLatitude")
                            latitude?.let {
                                // The found value is narrowed with toFloat before it is stored,
                                // because the bundle entry is a Float.
                                bundle.putFloat("Key.Lat", it.toFloat())
                            }
                            val latitudeRef = gps.findValue("GPSLatitudeRef")
                            latitudeRef?.let { bundle.putString("Key.LatRef", it) }

                            val longitude = gps.findFloatValue(fragment.requireContext(), "GPSLongitude")
                            longitude?.let { bundle.putFloat("Key.Long", it.toFloat()) }
                            val longitudeRef = gps.findValue("GPSLongitudeRef")
                            longitudeRef?.let { bundle.putString("Key.LongRef", it) }

                            // Altitude and image direction are stored under the raw GPS tag names,
                            // not under "Key." names, so the picker has to read them by those
                            // names.
                            val altitude = gps.findFloat("GPSAltitude")
                            altitude?.let { bundle.putFloat("GPSAltitude", it.toFloat()) }
                            val altitudeRef = gps.findValue("GPSAltitudeRef")
                            altitudeRef?.let { bundle.putString("GPSAltitudeRef", it) }

                            val trackRef = gps.findFloat("GPSImgDirection")
                            trackRef?.let { bundle.putFloat("GPSImgDirection", it.toFloat()) }
                            val trackRefRef = gps.findValue("GPSImgDirectionRef")
                            trackRefRef?.let { bundle.putString("GPSImgDirectionRef", it) }
                        }

                        // The destination tag follows the location flow but swaps the enabled
                        // controls, turning on distance and bearing and turning off altitude and
                        // direction.
                        tagName == "CUSTOM_GPS_TAG_DESTINATION" -> {
                            val gps = editor as GpsMetadata
                            bundle.putBoolean("Key.Map.EnableAltitude", false)
                            bundle.putBoolean("Key.Map.EnableDirection", false)
                            bundle.putBoolean("Key.Map.EnableDistance", true)
                            bundle.putBoolean("Key.Map.EnableBearing", true)
                            val destLatitude = gps.findFloatValue(fragment.requireContext(), "GPSDestLatitude")
                            destLatitude?.let { bundle.putFloat("Key.Lat", it.toFloat()) }
                            val destLatitudeRef = gps.findValue("GPSDestLatitudeRef")
                            destLatitudeRef?.let { bundle.putString("Key.LatRef", it) }

                            val destLongitude = gps.findFloatValue(fragment.requireContext(), "GPSDestLongitude")
                            destLongitude?.let { bundle.putFloat("Key.Long", it.toFloat()) }
                            val destLongitudeRef = gps.findValue("GPSDestLongitudeRef")
                            destLongitudeRef?.let { bundle.putString("Key.LongRef", it) }

                            val destBearing = gps.findFloat("GPSDestBearing")
                            destBearing?.let { bundle.putFloat("GPSDestBearing", it.toFloat()) }
                            val destBearingRef = gps.findValue("GPSDestBearingRef")
                            destBearingRef?.let { bundle.putString("GPSDestBearingRef", it) }

                            val destDistance = gps.findFloat("GPSDestDistance")
                            destDistance?.let { bundle.putFloat("GPSDestDistance", it.toFloat()) }
                            val destDistanceRef = gps.findValue("GPSDestDistanceRef")
                            destDistanceRef?.let { bundle.putString("GPSDestDistanceRef", it) }

                            // Keys and descriptions of the GPSDestDistanceRef items in the EXIF
                            // group's GPS::Main table are gathered in the same order, so index i
                            // of DISTANCE_KEY pairs with index i of DISTANCE_DESC. If the group,
                            // table or tag is not found, both lists go out empty.
                            val keys = ArrayList<String>()
                            val desc = ArrayList<String>()
                            val group = GroupRegistry.instance.find("EXIF")
                            group?.findTableByName("GPS::Main")
                                ?.findTagByName("GPSDestDistanceRef")?.items?.forEach {
                                    keys.add(it.item.key)
                                    desc.add(it.item.value)
                                }
                            bundle.putStringArrayList("DISTANCE_KEY", keys)
                            bundle.putStringArrayList("DISTANCE_DESC", desc)
                        }

                        // Other tags marked as coordinates get only the altitude control.
                        editor.isCoordinates -> {
                            bundle.putBoolean("Key.Map.EnableAltitude", true)
                            bundle.putBoolean("Key.Map.EnableDirection", false)
                            bundle.putBoolean("Key.Map.EnableDistance", false)
                            bundle.putBoolean("Key.Map.EnableBearing", false)
                            // An edited value takes precedence over the original one.
                            val value = (editor.editedValue ?: editor.originalValue) as String?
                            if (value != null) {
                                // Value holds "latitude longitude altitude" separated by spaces
                                val coords = value.split(" ")
                                // Example: "48.1 11.5 -20" gives Lat 48.1, Long 11.5, GPSAltitude
                                // 20 and GPSAltitudeRef "1". With only two parts, Lat and Long are
                                // already stored when coords[2] throws, so altitude is left out. A
                                // parse failure is swallowed and leaves whatever keys were stored
                                // before it.
                                try {
                                    val latitude = coords[0].toFloat()
                                    val longitude = coords[1].toFloat()
                                    bundle.putFloat("Key.Lat", latitude)
                                    bundle.putFloat("Key.Long", longitude)
                                    val altitude = coords[2].toFloat()
                                    bundle.putFloat("GPSAltitude", Math.abs(altitude))
                                    bundle.putString("GPSAltitudeRef", if (altitude < 0) "1" else "0")
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    // This local `fragment` shadows the property, which is why the show call below
                    // names the outer fragment with the qualified this.
                    val fragment = MapPickerDialog().apply { this.bundle = bundle }
                    fragment.show(
                        this@TagActionHandler.fragment.childFragmentManager,
                        "${MapPickerDialog::class.java.simpleName}${this@TagActionHandler.fragment.timestamp}"
                    )
                    dismissed = true
                } else {
                    // The colour-space choices apply to ComponentsConfiguration only in the
                    // Exif::Main table. In any other table, dismissed stays false and the tag
                    // falls through to the generic handling below.
                    if (tagName == "ComponentsConfiguration") {
                        if (table.name == "Exif::Main") {
                            this@TagActionHandler.fragment.showChoiceDialog(
                                position, TagWithItems(
                                    tagWithItems.tag,
                                    ColorSpaceTags.colorSpaceTags,
                                    null,
                                    emptyList<Any>()
                                ), editor, ReloadCallback(this@TagActionHandler.fragment, position)
                            )
                            dismissed = true
                        }
                    } else if (tagName == "GPSProcessingMethod") {
                        // GPSProcessingMethod chooses from the GPS source list in any table, and
                        // its result goes to ProcessingCallback.
                        this@TagActionHandler.fragment.showChoiceDialog(
                            position, TagWithItems(
                                tagWithItems.tag,
                                GpsSourceTags.gpsSourceTags,
                                null,
                                emptyList<Any>()
                            ), editor, ProcessingCallback(this@TagActionHandler.fragment, position)
                        )
                        dismissed = true
                    }
                }
                // Rebinds the row so that it reflects the dialog that was opened.
                if (dismissed) {
                    (this@TagActionHandler.fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
                    return
                }
                val items = tagWithItems.items
                // Tags without the List flag get a single-choice dialog when they have predefined
                // items, and inline text editing when they have none.
                if (!tagWithItems.tag.flags.contains(Flag.List)) {
                    if (items.isNotEmpty()) {
                        this@TagActionHandler.fragment.showChoiceDialog(
                            position, tagWithItems, editor, ConfirmCallback(this@TagActionHandler.fragment,
                                position
                            )
                        )
                        return
                    }
                    // The isPending check stops a second tap from starting inline editing again.
                    // The flag is set before the rebind so that the row binds in its pending
                    // state.
                    if (editor.isPending) return
                    editor.isPending = true
                    if (target is EditText) {
                        val adapter = (this@TagActionHandler.fragment.binding.tagList as RecyclerView).adapter as TagListAdapter?
                        if (adapter != null && target.requestFocus()) {
                            val inputMethodManager = adapter.inputMethodManager
                            inputMethodManager?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                    (this@TagActionHandler.fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
                    return
                }
                // Tags with the List flag open the multi-item selection dialog. Key.Type is 1 when
                // the tag has no predefined items and 0 when it has some.
                MultipleItemsSelectionFragment().apply {
                    arguments = Bundle().apply {
                        putLong("Key.Timestamp", this@TagActionHandler.fragment.timestamp)
                        putInt(
                            "Key.Type",
                            if (items.isEmpty()) 1 else 0
                        )
                        putString("Key.GroupName", this@TagActionHandler.fragment.groupName)
                        putString("Key.TableName", table.name)
                        putString("Key.TagName", tagWithItems.tag.name)
                        putInt("Key.Position", position)
                    }
                }.let { dialog ->
                    dialog.show(
                        this@TagActionHandler.fragment.childFragmentManager,
                        "${MultipleItemsSelectionFragment::class.java.name}"
                    )
                }
            }

            // Opens the object dialog as non-cancelable, with a fragment tag suffixed by the
            // timestamp so that it is unique to this fragment.
            TagListAdapter.TagAction.ShowObject -> {
                val tag = editor as EditorTag
                MimeFenDialogFragment.Factory.newInstance(tag,
                    true, null, DialogCallback(fragment, position))
                    .apply { isCancelable = false }
                    .show(fragment.childFragmentManager, MimeFenDialogFragment::class.java.simpleName + fragment.timestamp)
            }

            // Shows a short toast naming the tag, using the has-items message.
            TagListAdapter.TagAction.InfoTagHasItem -> {
                Toast.makeText(
                    this@TagActionHandler.fragment.requireContext(),
                    this@TagActionHandler.fragment.getString(
                        R.string.msg_tag_has_items, (editor as EditorTag).tagWithItems.tag.displayName
                    ), Toast.LENGTH_SHORT
                ).show()
            }

            // Shows a short toast naming the tag, using the editable message.
            TagListAdapter.TagAction.InfoTagIsEditable -> {
                Toast.makeText(
                    this@TagActionHandler.fragment.requireContext(),
                    this@TagActionHandler.fragment.getString(
                        R.string.msg_tag_editable, (editor as EditorTag).tagWithItems.tag.displayName
                    ), Toast.LENGTH_SHORT
                ).show()
            }

            // Shows an alert with the tag's display name as title, and a warning that lists the
            // tag's flag names joined by ", ".
            TagListAdapter.TagAction.ListFlags -> {
                val tag = editor as EditorTag
                val tagName = editor.tagWithItems.tag.displayName
                val list = ArrayList<String>()
                tag.tagWithItems.tag.flags.forEach {
                    list.add(it.name)
                }
                AlertDialog.Builder(fragment.requireContext())
                    .apply {
                        setTitle(tagName)
                        setMessage(this@TagActionHandler.fragment.getString(R.string.msg_tag_warning, list.joinToString(", ")))
                        setPositiveButton(android.R.string.ok, null)
                    }.show()
            }

            // Target must be a TextInputEditText, otherwise the cast throws. Its text is passed as
            // both value arguments, and nothing is applied when the text is null.
            TagListAdapter.TagAction.UpdateValue -> {
                val text = target as TextInputEditText
                text.text?.toString()?.let {
                    fragment.applyEditedValueAndSync(editor as EditorTag, it, it)
                }
                // After the value is applied, the editor view is detached from the adapter and the
                // row is rebound.
                val binding = fragment.binding
                val adapter = (binding.tagList as RecyclerView).adapter as TagListAdapter?
                adapter?.detachEditor(text)
                (binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
            }

            // Only detaches the editor view and leaves the row unbound here; targets that are not
            // views are ignored.
            TagListAdapter.TagAction.DeleteValue -> {
                if (target is View) {
                    val adapter = (fragment.binding.tagList as RecyclerView).adapter as TagListAdapter?
                    adapter?.detachEditor(target)
                }
            }

            // Deletion is handed over entirely to the fragment's static runDeleteAction.
            TagListAdapter.TagAction.DiscardEditor -> {
                TagEditFragment.runDeleteAction(fragment, position, editor as EditorTag)
            }

            // Refreshes the tag, rebinds the row and then recounts through updateCounter.
            TagListAdapter.TagAction.RestoreTag -> {
                val tag = editor as EditorTag
                tag.refresh()
                (fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
                fragment.updateCounter()
            }

            // Clears the pending flag set by inline editing, detaches any editor view and rebinds
            // the row so it leaves edit mode.
            TagListAdapter.TagAction.PendingFalse -> {
                val tag = (editor as EditorTag)
                tag.isPending = false
                target?.let {
                    if (target is View) {
                        val adapter = (fragment.binding.tagList as RecyclerView).adapter as TagListAdapter?
                        adapter?.detachEditor(target)
                    }
                }
                (fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
            }

            // Marks the table expanded and rebinds its row. It notifies the loading-state observer
            // kept for this fragment's timestamp, when one exists, and then refreshes the counter.
            TagListAdapter.TagAction.Expand -> {
                (editor as EditorTable).expanded = true
                (fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
                fragment.viewModel.loadingStates[fragment.timestamp]?.let { androidx.activity.ExifToolRunner.notifyObserver(it) }
                fragment.updateCounter()
            }

            // Mirrors Expand, with the only difference that the table is marked collapsed.
            TagListAdapter.TagAction.Collapse -> {
                (editor as EditorTable).expanded = false
                (fragment.binding.tagList as RecyclerView).adapter?.notifyItemChanged(position)
                fragment.viewModel.loadingStates[fragment.timestamp]?.let { androidx.activity.ExifToolRunner.notifyObserver(it) }
                fragment.updateCounter()
            }
        }
    }
}

/*
 * Handles a click on an editor quick action: mode 0 saves through the toolbar menu, and any other
 * mode opens a date-time picker. The picker is pre-filled with the first timestamp found in the
 * editor's EXIF, QuickTime or XMP metadata. Groups and then tables are searched in comparator
 * order. In each table, dedicated date tags are tried first, then a GPS date and time pair, and
 * the search stops at the first value that parses as UTC. If nothing parses, the picker is opened
 * without a timestamp.
 */
package app.editor

import android.os.Bundle
import android.util.Log
import android.view.View
import app.datetimepicker.PickerDialogFragment
import app.storage2.DateFormats
import java.util.Date
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.EditorTag

/**
 * Click listener whose behaviour is fixed by the mode given at construction; it reads the editor's
 * binding, metadata groups and timestamp at click time.
 */
@Suppress("DEPRECATION")
class ActionClickListener(val mode: Int, val editor: EditorFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Reuses the save menu item's handler instead of saving directly. It requires the
                // editor's binding to be non-null, or the !! throws.
                editor.binding!!.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
            }
            else -> {
                // Update datetime
                val picker = PickerDialogFragment()
                // The request id and the fragment tag built below both embed the editor's
                // timestamp, so they are tied to this editor instance.
                val reqId = "${editor.timestamp}_QA_UPDATE_DATETIME"
                val args = Bundle()
                args.putString("Key.ReqId", reqId)
                args.putInt("Key.Type", 2)
                var dateTime: Long? = null
                editor.editorGroups.values.let { list ->
                    for (group in list.filter { it.name == "EXIF" || it.name == "QuickTime" || it.name == "XMP" }
                        .sortedWith(GroupComparator())) {
                        for (table in group.editorTables.filter {
                            Log.d("EditorFrag", "Table (Filter): ${it.name}")
                            it.name == "Exif::Main" || it.name == "GPS::Main" || it.name == "QuickTime::MediaHeader"
                                    || it.name == "QuickTime::MovieHeader" || it.name == "QuickTime::TrackHeader" || it.name == "XMP::xmp"
                        }.sortedWith(TableComparator())) {
                            Log.d("EditorFrag", "Table: ${table.name}")
                            // Extract DateTime
                            val tags = mutableListOf<EditorTag>()
                            // Tags with a null value are dropped before the name checks, so the
                            // String casts below only ever see non-null values.
                            for (tag in table.editorTags.filter { it.value != null }) {
                                when {
                                    tag.table.name == "Exif::Main" -> {
                                        // The same tag name can count in one table and not in
                                        // another, as CreateDate does for Exif::Main,
                                        // QuickTime::MovieHeader and XMP::xmp. That is why the
                                        // match goes by table name first.
                                        if (tag.name == "DateTimeOriginal" || tag.name == "CreateDate") tags.add(tag)
                                    }
                                    tag.table.name == "QuickTime::MediaHeader" -> {
                                        if (tag.name == "MediaCreateDate" || tag.name == "MediaModifyDate") tags.add(tag)
                                    }
                                    tag.table.name == "QuickTime::MovieHeader" -> {
                                        if (tag.name == "CreateDate" || tag.name == "ModifyDate") tags.add(tag)
                                    }
                                    tag.table.name == "QuickTime::TrackHeader" -> {
                                        if (tag.name == "TrackCreateDate" || tag.name == "MediaModifyDate") tags.add(tag)
                                    }
                                    tag.table.name == "XMP::xmp" -> {
                                        if (tag.name == "CreateDate" || tag.name == "ModifyDate") tags.add(tag)
                                    }
                                }
                            }
                            if (tags.isNotEmpty()) {
                                for (tag in tags) {
                                    val value = tag.value as String
                                    // A value that fails to parse becomes null instead of ending
                                    // the click. The next candidate tag in this table is then
                                    // tried, in editorTags order.
                                    dateTime = try {
                                        val date: Date? = DateFormats.utcDateTimeFormat.parse(value)
                                        date?.time
                                    } catch (e: Exception) {
                                        null
                                    }
                                    Log.d("EditorFrag", "Timestamp UTC: $dateTime")
                                    if (dateTime != null) break
                                }
                            }
                            // GPS DateTime
                            if (dateTime == null) {
                                val gpsTags = mutableListOf<EditorTag>()
                                for (tag in table.editorTags.filter { it.value != null }) {
                                    when {
                                        tag.table.name == "GPS::Main" -> {
                                            if (tag.name == "GPSDateStamp" || tag.name == "GPSTimeStamp") gpsTags.add(
                                                tag
                                            )
                                        }
                                    }
                                }
                                var gpsDateStamp = ""
                                var gpsTimeStamp = ""
                                // If a stamp name appears more than once, the last value wins.
                                for (tag in gpsTags) {
                                    if (tag.name == "GPSDateStamp") {
                                        gpsDateStamp = tag.value as String
                                    } else if (tag.name == "GPSTimeStamp") {
                                        gpsTimeStamp = tag.value as String
                                    }
                                }
                                val gpsDate: Date? = try {
                                    // The date and time stamps are joined with one space, and the
                                    // whole string must match utcDateTimeFormat. If either part is
                                    // missing, that side of the space is empty.
                                    DateFormats.utcDateTimeFormat.parse("$gpsDateStamp $gpsTimeStamp")
                                } catch (e: Exception) {
                                    null
                                }
                                dateTime = if (gpsDate != null) {
                                    try {
                                        gpsDate.time
                                    } catch (e: Exception) {
                                        null
                                    }
                                } else {
                                    null
                                }
                                Log.d("EditorFrag", "Timestamp (GPS) UTC: $dateTime")
                            }
                            // Stop at the first table that yields a date. Groups come in
                            // GroupComparator order and tables in TableComparator order, so those
                            // comparators decide which source wins.
                            if (dateTime != null) break
                        }
                        // Leaves the group loop once the inner table loop has found a date, so
                        // later groups are not searched.
                        if (dateTime != null) break
                    }
                }
                // When no source yields a date, Key.Timestamp is left out of the arguments
                // entirely instead of being set to a placeholder.
                dateTime?.let {
                    args.putLong("Key.Timestamp", it)
                }
                picker.arguments = args
                // Turning off cancellation means the picker cannot be dismissed by back press or
                // by touching outside it.
                picker.isCancelable = false
                val tag = PickerDialogFragment::class.java.simpleName + editor.timestamp
                // The picker is shown with the editor's child fragment manager, so the dialog
                // belongs to the editor fragment.
                picker.show(editor.childFragmentManager, tag)
            }
        }
    }
}

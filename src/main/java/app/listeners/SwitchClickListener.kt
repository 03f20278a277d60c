/*
 * Handles clicks for many unrelated screens, with type choosing how owner is cast and what runs,
 * so each creator must pair an owner of the matching class with its type. Most branches forward to
 * the owner. They clear a text field, start RefreshTagsCoroutine, toggle select-all in a browser
 * list, or offer argument types for a custom command. Others open a map picker for GPS, start
 * exportCsv, open a result listing for a gallery selection, open a drawer or re-dispatch a click.
 * Any type not listed, including 1, ends in the last branch and must come with a
 * VolumePermissionDialog.
 */
package app.listeners

import androidx.lifecycle.ViewModelProvider
import app.storage3.StorageViewModel
import app.addtags.AddTagsFragment
import app.addtags.RefreshTagsCoroutine
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import browser.BrowserAdapter
import browser.BrowserFragment
import com.google.android.material.checkbox.MaterialCheckBox
import app.commands.CommandDialogClickListener
import app.commands.CommandItemBinder
import app.commands.CustomCommandFragment
import app.editor.EditorFragment
import app.exportcsv.exportCsv
import app.exportcsv.ExportCsvFragment
import app.gallery.GalleryFragment
import app.gallery2.HomeFragment
import items.ItemHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.MapPickerDialog
import dalbevik.gps.GpsMetadata
import app.exif.model.CommandItem
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.R
import app.ui.dialog.VolumePermissionDialog
import setup.SetupFragment

class SwitchClickListener(private val owner: Any, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                ControlsLayoutManager.handleClick(
                    owner as ControlsLayoutManager,
                    v
                )
            }
            2 -> {
                (owner as com.google.android.material.textfield.TextInputLayout).let { textInputLayout ->
                    val textInput = textInputLayout.editText
                    // Without an attached EditText nothing is cleared; after clearing, the end
                    // icon state is refreshed to match the now empty field.
                    if (textInput != null) {
                        textInput.text?.clear()
                        textInputLayout.refreshEndIconDrawableState()
                    }
                }
            }
            3 -> {
                (owner as AddTagsFragment).let { fragment ->
                    fragment.binding.swipeRefresh.isRefreshing = true
                    CoroutineScope(Dispatchers.Main).launch(
                        block = { RefreshTagsCoroutine(fragment).run() }
                    )
                }
            }
            4 -> {
                (owner as BrowserFragment).let { fragment ->
                    when ((fragment.binding.buttonCheck as AppCompatImageButton).tag) {
                        false -> {
                            fragment.itemsLiveData.value?.clear()
                            (fragment.binding.recyclerView as RecyclerView).adapter.let {
                                // Only available items are checked and added; for example, six
                                // adapter items with four available leave four in the list. If the
                                // live data holds no list, items are still marked checked but none
                                // are collected.
                                val items = (it as BrowserAdapter).items.filter {
                                    it.isAvailable()
                                }
                                items.forEach { item ->
                                    item.checked = true
                                    fragment.itemsLiveData.value?.add(item)
                                }
                            }
                        }
                        true -> {
                            fragment.itemsLiveData.value?.forEach {
                                it.checked = false
                            }
                            fragment.itemsLiveData.value?.clear()
                        }
                    }
                    // Checked flags were changed in place, so the live data is passed to
                    // notifyObserver and the whole adapter is redrawn.
                    androidx.activity.ExifToolRunner.notifyObserver(fragment.itemsLiveData)
                    (fragment.binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
                }
            }
            5 -> {
                (owner as CustomCommandFragment).let { fragment ->
                    val listener = CommandItemBinder(fragment)
                    // INPUT_FILES and OUTPUT_FILE are offered only while the arguments hold none
                    // of that type. For example, with an INPUT_FILES argument present the dialog
                    // shows text and output file. With no argument list, both are offered.
                    val hasInput = fragment.argsLiveData.value?.find { it.type == CommandItem.CommandItemType.INPUT_FILES } != null
                    val hasOutput = fragment.argsLiveData.value?.find { it.type == CommandItem.CommandItemType.OUTPUT_FILE } != null
                    val items = arrayListOf<CommandItem>()
                    items.add(CommandItem(CommandItem.CommandItemType.TEXT, fragment.getString(R.string.argument_text)))
                    if (!hasInput) items.add(CommandItem(CommandItem.CommandItemType.INPUT_FILES, fragment.getString(R.string.argument_input_files)))
                    if (!hasOutput) items.add(CommandItem(CommandItem.CommandItemType.OUTPUT_FILE, fragment.getString(R.string.argument_output_file)))
                    // Labels are added in the same order as items, so the index the dialog reports
                    // points at the matching CommandItem.
                    val arrayList = mutableListOf<String>()
                    items.forEach {
                        arrayList.add(it.text)
                    }
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.choose_arg_type_to_add)
                        .setItems(
                            arrayList.toTypedArray(),
                            CommandDialogClickListener(listener, items)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            }
            6 -> {
                (owner as EditorFragment).let { fragment ->
                    val reqId = "${fragment.timestamp}_QA_UPDATE_GPS"
                    val args = Bundle().apply {
                        putString("Key.ReqId", reqId)
                        putBoolean("Key.MapShowDelete", false)
                        putBoolean("Key.Map.EnableAltitude", true)
                        putBoolean("Key.Map.EnableDirection", true)
                        putBoolean("Key.Map.EnableDistance", false)
                        putBoolean("Key.Map.EnableBearing", false)
                        // The file's current position (the editor's GPS location tag, read as its
                        // own map opens it) is the marker; a file without one opens with none.
                        val gps = fragment.editorGroups.values.flatMap { it.editorTables }.flatMap { it.editorTags }
                            .firstOrNull { it.tagName == "CUSTOM_GPS_TAG_LOCATION" } as GpsMetadata?
                        gps?.findFloatValue(fragment.requireContext(), "GPSLatitude")?.let { putFloat("Key.Lat", it) }
                        gps?.findValue("GPSLatitudeRef")?.let { putString("Key.LatRef", it) }
                        gps?.findFloatValue(fragment.requireContext(), "GPSLongitude")?.let { putFloat("Key.Long", it) }
                        gps?.findValue("GPSLongitudeRef")?.let { putString("Key.LongRef", it) }
                        // Each value is put only when found, so a missing one leaves its key
                        // absent; altitude and direction use the tag names themselves as keys. A
                        // location tag that is not a GpsMetadata throws on the cast above.
                        gps?.findFloat("GPSAltitude")?.let { putFloat("GPSAltitude", it) }
                        gps?.findValue("GPSAltitudeRef")?.let { putString("GPSAltitudeRef", it) }
                        gps?.findFloat("GPSImgDirection")?.let { putFloat("GPSImgDirection", it) }
                    }
                    MapPickerDialog().apply {
                        bundle = args

                        show(
                            fragment.childFragmentManager,
                            MapPickerDialog::class.java.simpleName + fragment.timestamp
                        )
                    }
                }
            }
            7 -> {
                (owner as ExportCsvFragment).let { fragment ->
                    fragment.coroutineScope.launch(
                        block = { exportCsv(fragment) }
                    )
                }
            }
            8 -> {
                (owner as GalleryFragment).let { fragment ->
                    when (val items = fragment.selectedItems.value) {
                        null -> {

                        }
                        else -> {
                            // The selection is stored in the activity-scoped StorageViewModel
                            // under the current time in milliseconds, and the same key goes to
                            // showResultFragment so that screen can find it. With no selection
                            // nothing happens; without an activity the listing is stored but not
                            // shown.
                            val currentTimeMillis = System.currentTimeMillis()
                            ViewModelProvider(fragment.requireActivity())[StorageViewModel::class.java].listings[currentTimeMillis] = items
                            when (val activity = fragment.activity as MainActivity?) {
                                null -> { }
                                else -> {
                                    activity.showResultFragment(currentTimeMillis, false)
                                }
                            }
                        }
                    }
                }
            }
            9 -> {
                (owner as HomeFragment).let { fragment ->
                    (fragment.binding.drawerLayout as DrawerLayout).openDrawer(GravityCompat.START)
                }
            }
            10 -> {
                (owner as View).let { view ->
                    view.performClick()
                }
            }
            11 -> {
                (owner as ItemHolder).let { holder ->
                    (holder.checkBox as MaterialCheckBox).performClick()
                }
            }
            12 -> {
                (owner as SetupFragment).let { fragment ->
                    fragment.unzipResources()
                }
            }
            else -> {
                (owner as VolumePermissionDialog).dismiss()
            }
        }
    }
}

/*
 * Adds one command argument to the custom command screen each time it is invoked with a
 * CommandItem. It records the item in the fragment's argsLiveData list and inflates a matching row
 * into viewGroupArgs. TEXT and INPUT_FILES items go right after the last TEXT item, at the same
 * position in both the list and the view group, while OUTPUT_FILE items go at the end of both.
 * Each row builder checks that its layout has every required child view before anything is
 * attached. Afterwards invoke tags the row with its item and connects the row's remove button.
 */
package app.commands

import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.OutputFileBinding
import app.bindings.InputFilesBinding
import app.exif.model.CommandItem
import app.exif.model.CommandItem.CommandItemType
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.garnovan.android.dalbevik.R

class CommandItemBinder(val fragment: CustomCommandFragment) : (CommandItem) -> Unit {

    override fun invoke(item: CommandItem) {
        // Stays -1 when there are no TEXT items or no list, so new TEXT and INPUT_FILES rows then
        // go to position 0; e.g. for [TEXT, TEXT, INPUT_FILES, OUTPUT_FILE] it ends as 1 and the
        // new row goes to 2.
        var lastTextIndex = -1
        fragment.argsLiveData.value?.let {
            for ((i, commandItem) in it.withIndex()) {
                if (commandItem.type == CommandItemType.TEXT) {
                    lastTextIndex = i
                }
            }
        }

        val parent: ConstraintLayout = when (item.type) {
            CommandItemType.TEXT -> {
                addInputArg(item, lastTextIndex)
            }
            CommandItemType.INPUT_FILES -> {
                addInputFiles(item, lastTextIndex)
            }
            CommandItemType.OUTPUT_FILE -> {
                addOutputFile(item)
            }
        }
        // Stores the item on the row view, so code holding only the view can get the item back.
        parent.tag = item
        // Safe call: nothing is registered if the row has no button_remove; index 1 is passed to
        // the listener unchanged.
        parent.findViewById<View>(R.id.button_remove)
            ?.setOnClickListener(CommandClickListener(fragment, item, parent, 1))
    }

    /**
     * Places the item at index + 1 in the list and the row at index + 1 in viewGroupArgs, so both
     * keep the same order only while they already matched.
     */
    private fun addInputArg(item: CommandItem, index: Int): ConstraintLayout {
        fragment.argsLiveData.let { liveData ->
            val pos = index + 1
            // The cast requires the LiveData to hold a mutable ArrayList; assigning the same list
            // back to value notifies observers of the in-place change.
            val value = liveData.value as ArrayList<CommandItem>
            value.add(pos, item)
            liveData.value = value
        }
        val view =
            fragment.layoutInflater.inflate(R.layout.layout_custom_command_input_arg,
                fragment.binding!!.viewGroupArgs,
                false)
        // Every required child view must be present; the id of the first missing one is reported
        var missingId = R.id.button_help
        // Checks run in layout order, and missingId is advanced before each check so the exception
        // names exactly the view that failed.
        if (ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.button_help) != null) {
            missingId = R.id.button_remove
            if (ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.button_remove) != null) {
                missingId = R.id.text_input_edit_text
                val textInputEditText: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.text_input_edit_text)
                if (textInputEditText != null) {
                    missingId = R.id.text_input_layout
                    if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.text_input_layout) != null) {
                        val layout = view as ConstraintLayout
                        // The watcher is created with the item, so typing in this row updates that
                        // item.
                        textInputEditText.addTextChangedListener(TextChangeWatcher(item))
                        fragment.binding!!.viewGroupArgs.addView(layout, index + 1)
                        return layout
                    }
                }
            }
        }
        // Reached only when a required view is absent; getResourceName turns the id into its
        // readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun addInputFiles(item: CommandItem, index: Int): ConstraintLayout {
        fragment.argsLiveData.let { liveData ->
            val pos = index + 1
            val value = liveData.value as ArrayList<CommandItem>
            value.add(pos, item)
            liveData.value = value
        }
        // Each input-files item starts with a new, empty children list, replacing any it had.
        item.children = ArrayList()
        val view =
            fragment.layoutInflater.inflate(R.layout.layout_custom_command_input_files,
                fragment.binding!!.viewGroupArgs,
                false)
        // Every required child view must be present; the id of the first missing one is reported
        var missingId = R.id.button_files
        val buttonFiles: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_files)
        if (buttonFiles != null) {
            missingId = R.id.button_help
            if (ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.button_help) != null) {
                missingId = R.id.button_remove
                if (ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.button_remove) != null) {
                    missingId = R.id.chip_group
                    val chipGroup: ChipGroup? = ViewBindings.findChildViewById(view, R.id.chip_group)
                    if (chipGroup != null) {
                        missingId = R.id.view_divider
                        val viewDivider: View? = ViewBindings.findChildViewById(view, R.id.view_divider)
                        if (viewDivider != null) {
                            val layout = view as ConstraintLayout
                            val binding = InputFilesBinding(layout, buttonFiles, chipGroup, viewDivider)
                            // Clears any chips the inflated layout came with, so the row starts
                            // empty to match the empty children list.
                            chipGroup.removeAllViews()
                            // The files button gets the row binding, which gives its listener
                            // access to this row's chip group.
                            buttonFiles.setOnClickListener(
                                CustomCommandClickListener(
                                    fragment,
                                    item,
                                    binding
                                )
                            )
                            fragment.binding!!.viewGroupArgs.addView(layout, index + 1)
                            return layout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Output-file rows are always appended, both to the list and to the view group, so they come
     * after every inserted TEXT and INPUT_FILES row.
     */
    private fun addOutputFile(item: CommandItem): ConstraintLayout {
        fragment.argsLiveData.let { liveData ->
            val value = liveData.value as ArrayList<CommandItem>
            value.add(item)
            liveData.value = value
        }
        val view =
            fragment.layoutInflater.inflate(R.layout.layout_custom_command_output_file,
                fragment.binding!!.viewGroupArgs,
                false)
        // Every required child view must be present; the id of the first missing one is reported
        var missingId = R.id.button_file
        val buttonFile: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button_file)
        if (buttonFile != null) {
            missingId = R.id.button_help
            val buttonHelp: AppCompatImageButton? = ViewBindings.findChildViewById(view, R.id.button_help)
            if (buttonHelp != null) {
                missingId = R.id.button_remove
                val buttonRemove: AppCompatImageButton? = ViewBindings.findChildViewById(view, R.id.button_remove)
                if (buttonRemove != null) {
                    missingId = R.id.view_divider
                    val viewDivider: View? = ViewBindings.findChildViewById(view, R.id.view_divider)
                    if (viewDivider != null) {
                        val layout = view as ConstraintLayout
                        val binding = OutputFileBinding(layout, buttonFile, buttonHelp, buttonRemove, viewDivider)
                        // Here the listener gets the output binding and index 0, where invoke's
                        // remove listener gets the row and 1.
                        buttonFile.setOnClickListener(CommandClickListener(fragment, item, binding, 0))
                        // No index is given, so the row goes at the end, in the same place as the
                        // item in the list.
                        fragment.binding!!.viewGroupArgs.addView(layout)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}

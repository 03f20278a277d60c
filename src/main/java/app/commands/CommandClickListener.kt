/*
 * Handles taps on command rows and editor group tabs, choosing the action by the mode given at
 * construction. Update mode starts the output-file picker with a ResultCallback for the tapped
 * row. Remove mode drops a row's item and view. Any other mode opens a popup menu for a group tab.
 * The fragment is cast to the class each mode needs, so a mode paired with the wrong fragment
 * throws a ClassCastException on tap.
 */
package app.commands

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.forEach
import editor.EditorFragment
import app.editor.GroupMenuListener
import app.exif.model.CommandItem
import app.exif.model.EditorGroup
import app.main.BaseFragment
import callbacks.ResultCallback
import com.google.android.material.tabs.TabLayout
import contracts.PickerContract
import app.bindings.OutputFileBinding
import net.garnovan.android.dalbevik.R

private const val UPDATE_ARG = 0
private const val REMOVE_ARG = 1

/**
 * What args and arg2 hold depends on mode. UPDATE_ARG takes a CommandItem and a
 * OutputFileBinding. REMOVE_ARG takes a CommandItem and its row View. Any other mode takes a
 * nullable EditorGroup and a TabLayout.Tab on an EditorFragment.
 */
class CommandClickListener(
    private val fragment: BaseFragment,
    private val args: Any?,
    private val arg2: Any?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Needed for the MenuBuilder call below, which is a restricted AppCompat API.
     */
    @SuppressLint("RestrictedApi")
    override fun onClick(v: View) {
        when (mode) {
            UPDATE_ARG -> (fragment as CustomCommandFragment).launchOutputFile(
                ResultCallback(fragment, args as CommandItem, arg2 as OutputFileBinding)
            )
            // The item leaves the shared list before its row view is removed, and assigning the
            // same list back to argsLiveData makes its observers run again.
            REMOVE_ARG -> (fragment as CustomCommandFragment).apply {
                (argsLiveData.value as ArrayList<CommandItem>).apply {
                    remove(args as CommandItem)
                    argsLiveData.value = this
                }
                binding!!.viewGroupArgs.removeView(arg2 as View)
            }
            else -> (fragment as EditorFragment).apply {
                val group = args as EditorGroup?
                val tab = arg2 as TabLayout.Tab
                PopupMenu(requireContext(), v).apply {
                    menuInflater.inflate(R.menu.editor_group_delete, menu)

                    // Exactly one of revert and delete is visible. A dirty group offers revert,
                    // while a clean or null group offers delete; with group null, dirty != true
                    // holds, so delete shows.
                    menu.forEach {
                        when (it.itemId) {
                            R.id.action_revert -> it.isVisible = group?.dirty == true
                            R.id.action_delete -> it.isVisible = group?.dirty != true
                        }
                    }

                    setOnMenuItemClickListener(GroupMenuListener(fragment as EditorFragment, group, tab))
                    // Menu icons are shown where the menu supports it
                    try {
                        (menu as MenuBuilder).setOptionalIconsVisible(true)
                    } catch (e: Exception) {
                    }
                    // Shown after the icon attempt, so a failed MenuBuilder cast swallowed above
                    // only costs the icons.
                    show()
                }
            }
        }
    }
}

/*
 * Shows one group of metadata tags from an editing session in a list, lets the user change a tag's
 * value through a single-choice dialog, and keeps a count of pending changes for the group.
 * onCreateView finds the group in the shared EditorViewModel by timestamp and group name, and
 * onViewCreated either wires the list and its observers or shows an error when no group was found.
 * Edits write new values and per-attribute states into the EditorTag, then updateCounter
 * recomputes the group's count LiveData.
 */
package app.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.exif.model.ChangeState
import app.exif.model.EditorGroup
import app.exif.model.TagEditor
import app.main.BaseFragment
import app.storage3.StorageViewModel
import exiftags.TagWithItems
import kotlin.jvm.internal.Ref
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding
import net.garnovan.android.dalbevik.models.EditorTag
import net.garnovan.android.dalbevik.ui.editor.MetadataLayoutManager

class TagEditFragment : BaseFragment() {
    val viewModel by activityViewModels<EditorViewModel>()
    private val storageViewModel by activityViewModels<StorageViewModel>()
    /**
     * Needs to be set by the caller or restored from saved state before onCreateView, or no group
     * can be looked up.
     */
    lateinit var groupName: String
    /**
     * -1 means "not yet set by the caller", so saved state is only read when nothing was passed
     * in.
     */
    @JvmField var timestamp: Long = -1L
    /**
     * Left uninitialized when the session or the group name is gone, which onViewCreated turns
     * into the error message.
     */
    lateinit var editorGroup: EditorGroup

    @JvmField val groupNames = ArrayList<String>()
    /**
     * Rows handed to TagListAdapter.
     */
    @JvmField val items = ArrayList<TagEditor>()
    /**
     * Set in onCreateView; the `!!` reads throw if used before the view exists.
     */
    @JvmField var binding: FragmentEditorMetadataBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditorMetadataBinding.inflate(inflater, container, false)

        if (timestamp == -1L) {
            if (savedInstanceState != null) {
                // Bundle.getLong gives 0 when the key is missing, not -1.
                timestamp = savedInstanceState.getLong(KEY_TIMESTAMP)
            }

            if (savedInstanceState != null) {
                // A null saved name leaves groupName uninitialized.
                savedInstanceState.getString(KEY_GROUP_NAME)?.let { groupName = it }
            }
        }

        if (::groupName.isInitialized) {
            // Both lookups must hit, e.g. a stale timestamp or a renamed group leaves editorGroup
            // unset.
            viewModel.groupsByTimestamp[timestamp]?.let {
                it[groupName]?.let { group -> editorGroup = group }
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        if (::editorGroup.isInitialized) {
            binding.recyclerView.apply {
                // Keeps up to 1000 scrapped rows bound instead of rebinding them.
                setItemViewCacheSize(1000)
                layoutManager = MetadataLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
                adapter = TagListAdapter(requireContext(), items, TagActionHandler(this@TagEditFragment))
            }

            // No observer is added when the session has no message LiveData; all observers here
            // are tied to the view lifecycle, so they detach when the view is destroyed.
            viewModel.messages[timestamp]?.observe(viewLifecycleOwner, Observer(FilterGroupsAction(this)))
            binding.spinner.onItemSelectedListener = ItemSelectionScroller(this)
            viewModel.editorLiveData().observe(viewLifecycleOwner, Observer(TagUpdateResultListener(this)))
            viewModel.editorState.observe(viewLifecycleOwner, Observer(TagRefreshResultListener(this)))

            // Bottom padding of FAB size plus margin lets the last rows scroll clear of the quick
            // action button, and clipToPadding false lets rows draw into that padding.
            val padding = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.quick_action_fab_size) +
                    binding.recyclerView.resources.getDimensionPixelSize(R.dimen.quick_action_margin)

            binding.recyclerView.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, padding)
                clipToPadding = false
            }
        } else {
            binding.textView.visibility = View.VISIBLE
            binding.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_700))
            binding.textView.setText(R.string.msg_error_editing_session_invalid)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_TIMESTAMP, timestamp)
        // Stores null when no group was ever set, which onCreateView then skips.
        outState.putString(KEY_GROUP_NAME, if (::groupName.isInitialized) groupName else null)
    }

    /**
     * Each attribute's state comes from comparing its old value with the new one, e.g. value "1"
     * to "1" gives ORIGINAL, null to null gives NOT_SET, "1" to "3" gives MODIFIED; the tag's own
     * state is then derived and the group count refreshed.
     */
    fun applyEditedValue(editorTag: EditorTag, newValue: Any?, newName: String?) {
        editorTag.newValue = newValue
        editorTag.newName = newName
        editorTag.attributes.forEach { metadata ->
            metadata.newValue = newValue
            metadata.state = if (newValue == metadata.value) {
                if (metadata.value == null) ChangeState.NOT_SET
                else ChangeState.ORIGINAL
            } else ChangeState.MODIFIED
        }
        editorTag.updateState()
        editorTag.dirty = false
        updateCounter()
    }

    // an inline text edit: the text is both the value and its shown name
    fun applyEditedValueAndSync(editorTag: EditorTag, newValue: Any?, newName: String?) {
        applyEditedValue(editorTag, newValue, newName)
    }

    fun showChoiceDialog(
        position: Int,
        tagWithItems: TagWithItems,
        editorTag: EditorTag,
        okCallback: () -> Unit
    ) {
        val isPartialChange =
            editorTag.state == ChangeState.MULTIPLE_PARTIAL_ORIGINAL ||
                    editorTag.state == ChangeState.MULTIPLE_PARTIAL_MODIFIED ||
                    editorTag.state == ChangeState.MULTIPLE_PARTIAL_DELETED

        // IntRef starts at 0, so when no key matches, the first item is preselected.
        val selectedIndex = Ref.IntRef()
        val itemNames = ArrayList<String>()
        tagWithItems.items.forEachIndexed { index, itemWithLanguages ->
            when {
                // A pending new value wins over the original; if several items share the key, the
                // last one is selected.
                editorTag.newValue != null -> {
                    if (editorTag.newValue == itemWithLanguages.item.key) {
                        selectedIndex.element = index
                    }
                }
                editorTag.originalValue != null -> {
                    if (editorTag.originalValue == itemWithLanguages.item.key) {
                        selectedIndex.element = index
                    }
                }
            }
            itemNames.add(itemWithLanguages.item.value)
        }

        if (isPartialChange) {
            // Mixed-state tags open with nothing checked, so OK without a pick falls to the revert
            // branch.
            selectedIndex.element = -1
        }

        AlertDialog.Builder(requireContext())
            .setTitle(tagWithItems.tag.title)
            .setSingleChoiceItems(itemNames.toTypedArray(), selectedIndex.element) { _, index ->
                selectedIndex.element = index
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (selectedIndex.element > -1) {
                    val selected = tagWithItems.items[selectedIndex.element]
                    val newValue = selected.item.key
                    // Picking the original value restores each attribute instead of marking it
                    // modified, and drops the pending value with the name it showed.
                    if (newValue == editorTag.originalValue) {
                        editorTag.newValue = null
                        editorTag.attributes.forEach {
                            it.newValue = newValue
                            it.state =
                                if (it.value != null) ChangeState.ORIGINAL else ChangeState.NOT_SET
                        }
                        editorTag.updateState()
                        updateCounter()
                    } else {
                        // The chosen item's label is stored as newName, e.g. "Horizontal (normal)"
                        // for the first item.
                        applyEditedValue(editorTag, newValue, selected.item.value)
                    }
                    okCallback()
                } else if (isPartialChange) {
                    editorTag.attributes.forEach {
                        it.newValue = it.value
                        it.state = it.originalState
                    }
                    editorTag.updateState()
                    okCallback()
                }
            }
            .setNeutralButton(R.string.delete) { _, _ ->
                runDeleteAction(this, position, editorTag)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Returns 0 while the group is dirty; otherwise each expanded table counts once, and in
     * collapsed tables each tag whose state ordinal is in the listed set counts once. Needs
     * editorGroup to be initialized.
     */
    fun updateCounter() {
        var counter = 0
        if (!editorGroup.dirty) {
            editorGroup.editorTables.forEach { table ->
                if (table.isExpanded) {
                    counter++
                } else {
                    table.editorTags.forEach {
                        // states that count as a pending change
                        when (it.state.ordinal) {
                            2, 3, 6, 7, 8, 9 -> counter++
                        }
                    }
                }
            }
        }
        // Written even when 0, so observers see the count drop after a revert.
        editorGroup.count.value = counter
    }

    companion object {
        /** 0; the dialog listeners read it first (the companion's default flag). */
        const val DEFAULT_FLAG = 0

        /**
         * Bundle keys used by onSaveInstanceState and onCreateView.
         */
        private const val KEY_GROUP_NAME = "Key.GroupName"
        private const val KEY_TIMESTAMP = "Key.Timestamp"

        /**
         * Static on the class so it can be called without the companion instance.
         */
        @JvmStatic
        fun runDeleteAction(fragment: TagEditFragment, position: Int, editorTag: EditorTag) {
            TagDeleteAction(position, editorTag, fragment).invoke()
        }
    }
}

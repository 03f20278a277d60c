/*
 * Shows one tag group of an editor session as a list. The group is looked up in the
 * activity-scoped AddTagsViewModel by a timestamp and group name; newInstance sets these and
 * onSaveInstanceState writes them to the bundle. onCreateView inflates the binding and resolves
 * tagGroup. onViewCreated then sets up the RecyclerView, observes the session's search query
 * stream and attaches the spinner listener, but only when the group was found. TagActionHandler,
 * TagSpinnerListener and the query observer reach back into the public binding, tagGroup,
 * groupNames and tagItems, so binding must be set before any of them run.
 */
package app.addtags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AlertDialog
import app.main.BaseFragment
import exiftags.TagWithItems
import net.garnovan.android.dalbevik.ui.addtags.AddTagsMetadataLayoutManager
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding

class AddTagsMetadataFragment: BaseFragment() {

    private val viewModel: AddTagsViewModel by activityViewModels()
    /**
     * -1 marks a fragment not built through newInstance, such as one the system recreated, whose
     * keys must then come from the saved state.
     */
    private var timestamp: Long = -1L
    private var groupName = ""
    @JvmField var tagGroup: AddTagGroup? = null
    lateinit var binding: FragmentAddTagsMetadataBinding
    @JvmField val groupNames = ArrayList<String>()
    @JvmField val tagItems = ArrayList<AddTagItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentAddTagsMetadataBinding.inflate(inflater, container, false).run {
            binding = this
            // Only a fragment whose timestamp is still unset restores from the bundle, so one made
            // by newInstance keeps its own keys. With no saved state either, the lookup below uses
            // -1 and the empty group name.
            if (timestamp == -1L) {
                savedInstanceState?.run { timestamp = getLong("Key.Timestamp") }
                savedInstanceState?.getString("Key.GroupName")?.let { groupName = it }
            }
            tagGroup = viewModel.groupsByEditor[timestamp]?.get(groupName)
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a group the page stays empty: no adapter, observer or spinner listener is set.
        if (tagGroup == null) return
        initComponents()
        setupRecyclerView()
        subscribeToDataStreams()
        binding.spinner.onItemSelectedListener = TagSpinnerListener(this)
    }

    private fun initComponents() = binding.recyclerView.run {
        // The large cache keeps nearly every bound row in memory instead of rebinding it while
        // scrolling.
        setItemViewCacheSize(10_000)
        layoutManager = AddTagsMetadataLayoutManager()
    }

    private fun setupRecyclerView() {
        // This relies on initComponents having set the layout manager first, and the cast requires
        // a LinearLayoutManager.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context,
                (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )
        // Row actions go to TagActionHandler, which edits the AddTagItem and notifies this adapter
        // at the row's position.
        binding.recyclerView.adapter = TagAdapter(
            requireContext(), tagItems, TagActionHandler(this@AddTagsMetadataFragment))
    }

    /**
     * No observer is added when the view model holds no stream for this timestamp.
     */
    private fun subscribeToDataStreams() {
        // On search query stream.
        viewModel.searchQueries[timestamp]?.observe(viewLifecycleOwner, ViewUpdateObserver(this, 0))
    }

    fun showSelectionDialog(tagWithItems: TagWithItems, tag: AddTagTag, okCallback: () -> Unit) {
        // Stays -1 when tag.value is null or matches no item key. If the user presses OK without
        // choosing, the tag is left unchanged but okCallback still runs. For example, with keys a,
        // b, c and tag.value b, row 1 starts checked.
        var selectedIndex = -1
        requireContext().run {
            val values = ArrayList<String>()
            tagWithItems.items.forEachIndexed { index, o ->
                if (tag.value != null && tag.value == o.item.key) {
                    selectedIndex = index
                }
                values.add(o.item.value)
            }
            AlertDialog.Builder(this)
                .setTitle(tagWithItems.tag.name)
                .setSingleChoiceItems(values.toTypedArray(), selectedIndex) { _, which ->
                    selectedIndex = which
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (selectedIndex >= 0) {
                        // The chosen item's key becomes the stored value, and its display string
                        // becomes valueText.
                        tagWithItems.items[selectedIndex].item.let { tag.value = it.key; tag.valueText = it.value }
                    }
                    okCallback()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are read back in onCreateView whenever timestamp is still -1.
        outState.run {
            putLong("Key.Timestamp", timestamp)
            putString("Key.GroupName", groupName)
        }
    }

    companion object {

        const val DEFAULT_MODE = 0

        /**
         * The keys are set on the instance, not as fragment arguments, so after recreation they
         * return only through onSaveInstanceState.
         */
        fun newInstance(timestamp: Long, groupName: String) = AddTagsMetadataFragment().apply {
            this.timestamp = timestamp
            this.groupName = groupName
        }
    }
}

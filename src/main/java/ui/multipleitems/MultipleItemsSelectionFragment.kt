/*
 * Shows a dialog where the user picks, adds, removes and reorders the values of one multi-valued
 * editor tag. It reads a session timestamp and group, table and tag names from its bundle, then
 * finds the matching EditorTag in the activity-scoped EditorViewModel. The shared rows list starts
 * as the tag's known items, with the current values marked selected. The adapter, listeners and
 * touch callback built here share that list and the internal methods below. applySelection writes
 * the selected keys back to the tag.
 */
package ui.multipleitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseDialogFragment
import editor.EditorViewModel
import editor.FinishEditingListener
import exiftags.Item
import exiftags.ItemWithLangs
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.DialogFragmentMultipleItemsSelectionBinding
import net.garnovan.android.dalbevik.models.EditorTag

class MultipleItemsSelectionFragment : BaseDialogFragment() {

	companion object {
		const val NONE: Int = 0
	}

	private lateinit var bundle: Bundle
	private var type: Int = NONE
	private lateinit var editorTag: EditorTag
	private lateinit var binding: DialogFragmentMultipleItemsSelectionBinding
	private var timestamp: Long = -1
	private var groupName: String = ""
	private var tableName: String = ""
	private var tagName: String = ""
	private val viewModel: EditorViewModel by activityViewModels()
	internal val rows: ArrayList<MultipleItemsAdapter.Row> = ArrayList()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DialogFragmentMultipleItemsSelectionBinding.inflate(inflater, container, false)

		// Fragment arguments take priority over saved state; onSaveInstanceState copies this
		// bundle back, so a recreated dialog reads the same keys.
		bundle = arguments ?: savedInstanceState ?: Bundle()
		timestamp = bundle.getLong("Key.Timestamp")
		type = bundle.getInt("Key.Type")
		bundle.getString("Key.GroupName")?.let { groupName = it }
		bundle.getString("Key.TableName")?.let { tableName = it }
		bundle.getString("Key.TagName")?.let { tagName = it }

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// If any step of this lookup yields null, editorTag stays uninitialized and the check
		// below shows the expired-session dialog.
		viewModel.groupsByTimestamp[timestamp]?.get(groupName)?.findTable(tableName)?.editorTags?.firstOrNull { it.name == tagName }?.let { editorTag = it }

		// The early return keeps every later line from touching an uninitialized editorTag.
		if (timestamp == -1L || !this::editorTag.isInitialized) {
			AlertDialog.Builder(requireContext()).also { builder ->
				builder.setTitle(R.string.app_name)
				builder.setMessage(R.string.msg_error_editing_session_expired)
				builder.setPositiveButton(android.R.string.ok, FinishEditingListener(this, 3))
			}.show()
			return
		}

		binding.toolbar.title = tagName
		binding.toolbar.setNavigationOnClickListener { dismiss() }
		binding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
		// Only type 1 shows the add action.
		if (type == 1) binding.toolbar.menu.findItem(R.id.action_add_item)?.let { it.isVisible = true }
		editorTag.tagWithItems.items.forEach { rows.add(MultipleItemsAdapter.Row(it, false)) }
		// Select the rows of the current values; values without a row get a new, selected one
		((editorTag.newValue ?: editorTag.value) as? Array<*>)?.forEach { key ->
			val keyText = key as String
			// The let lambda ends in an assignment, so it returns Unit rather than null, and the
			// elvis branch runs only when no row matches. For items [a, b] and value [b, x], b is
			// selected and x is appended as a selected row with id -1.
			rows.firstOrNull { it.item.item.key == key }?.let { it.selected = true }
				?: rows.add(MultipleItemsAdapter.Row(ItemWithLangs(Item(-1, editorTag.tagWithItems.tag.id, keyText, keyText), emptyList()), true))
		}
		val adapter = MultipleItemsAdapter(binding.recyclerView.context, type, rows, RowClickListener(this))
		binding.recyclerView.setItemViewCacheSize(1000)
		binding.recyclerView.layoutManager = object : LinearLayoutManager(requireContext()) {}
		binding.recyclerView.addItemDecoration(DividerItemDecoration(binding.recyclerView.context, (binding.recyclerView.layoutManager as LinearLayoutManager).orientation))
		binding.recyclerView.adapter = adapter
		ItemTouchHelper(MultipleItemsTouchCallback(this, adapter)).attachToRecyclerView(binding.recyclerView)

	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Saves the arguments so the lookup in onViewCreated can run again after recreation.
		outState.putAll(bundle)
	}

	// Done: the selected values (in list order) become the tag's value and the editor page
	// re-applies it (refreshResult, read by TagRefreshResultListener).
	internal fun applySelection() {
		// Keys follow the current row order, so a drag changes the stored order. For rows a
		// (selected), c, x (selected), the value becomes [a, x].
		editorTag.value = rows.filter { it.selected }.map { it.item.item.key }.toTypedArray()
		// Sends a copy of the bundle, so the fragment's own bundle stays unchanged, with the
		// timestamp written in again.
		viewModel.refreshResult.value.value = Bundle(bundle).apply { putLong("Key.Timestamp", timestamp) }
		dismiss()
	}

	// Adds a typed value as a new, selected row.
	internal fun addValue(value: String) {
		// Empty input adds nothing.
		if (value.isEmpty()) return
		rows.add(MultipleItemsAdapter.Row(ItemWithLangs(Item(-1, editorTag.tagWithItems.tag.id, value, value), emptyList()), true))
		// The row was appended, so its position is the last index.
		binding.recyclerView.adapter?.notifyItemInserted(rows.size - 1)
	}

	internal fun removeRow(position: Int) {
		// position must be a valid index, or removeAt throws.
		rows.removeAt(position)
		binding.recyclerView.adapter?.notifyItemRemoved(position)
	}

	// free values (type 1) can be removed by swiping; every list can be reordered by dragging
	internal val valuesRemovable get() = type == 1
}

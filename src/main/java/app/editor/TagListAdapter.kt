/*
 * Binds a flat list of table headers and tags into two row layouts. Every click, long click, IME
 * action and focus loss becomes a TagAction sent to the dispatcher with the row's position at
 * event time, so the dispatcher can change items and notify this adapter. Tags marked pending show
 * an inline editor, and detachEditor closes the keyboard once editing is done. Items must be
 * EditorTable or EditorTag: any other TagEditor takes the tag path and fails its cast.
 */
package app.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.ChangeState
import app.exif.model.EditorTable
import app.exif.model.TagEditor
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.AdapterEditorTableBinding
import net.garnovan.android.dalbevik.databinding.AdapterEditorTagBinding
import net.garnovan.android.dalbevik.models.EditorTag

/**
 * The tag list of one group page: a header row per table followed by its tags. Row events go to
 * the dispatcher (TagActionHandler) with the row position, the item and the view concerned.
 */
class TagListAdapter(
    context: Context,
    val items: ArrayList<TagEditor>,
    val dispatcher: kotlin.jvm.functions.Function4<TagAction, Int, TagEditor, Any?, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class TagAction {
        SetDefaultValue, ShowObject, InfoTagHasItem, InfoTagIsEditable, ListFlags, UpdateValue, DeleteValue,
        DiscardEditor, RestoreTag, PendingFalse, Expand, Collapse
    }

    /**
     * Nullable, so detachEditor still clears focus when the service is unavailable.
     */
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    // holders and click events of table rows and warning rows, whose clicks app/garmerex routes
    open class RowHolder(view: View) : RecyclerView.ViewHolder(view)
    class WarnItem(@JvmField val payload: Any?)
    class WarnHolder(view: View, @JvmField val item: WarnItem) : RecyclerView.ViewHolder(view)
    enum class ClickEvent { TABLE_REVERT_CLICKED, TABLE_DELETE_CLICKED, WARN_CLICKED, CANCEL_CLICKED }

    class TableHolder(val binding: AdapterEditorTableBinding) : RecyclerView.ViewHolder(binding.root)
    class TagHolder(val binding: AdapterEditorTagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Type 0 is a table header and type 1 is a tag; onCreateViewHolder relies on this numbering.
     */
    override fun getItemViewType(position: Int) = if (items[position] is EditorTable) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) TableHolder(AdapterEditorTableBinding.inflate(inflater, parent, false))
        else TagHolder(AdapterEditorTagBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TableHolder) {
            val table = item as EditorTable
            // A null or blank description falls back to the table name.
            holder.binding.textViewName.text = table.tableWithTags.table.desc?.takeIf { it.isNotBlank() } ?: table.name
            holder.binding.buttonExpand.setOnClickListener {
                // expanded is read when the button is clicked rather than when the row is bound,
                // so a stale bind still sends the correct toggle.
                dispatch(if (table.expanded) TagAction.Collapse else TagAction.Expand, holder, table, it)
            }
            return
        }
        val tag = item as EditorTag
        val binding = (holder as TagHolder).binding
        binding.textViewName.text = tag.tagWithItems.tag.displayName
        // a deleted tag shows no value; a tag whose files differ shows that
        binding.textViewValue.text = when (tag.state) {
            ChangeState.DELETED, ChangeState.MULTIPLE_DELETED -> ""
            else -> tag.displayValue ?: if (tag.attributes.size > 1) binding.root.context.getString(R.string.multiple_files) else ""
        }
        // Marks changed states: MODIFIED (ordinal 2) highlights the row, while MULTIPLE_ORIGINAL
        // (ordinal 4) does not.
        binding.root.isActivated = tag.state.ordinal in CHANGED_STATES
        binding.buttonRestore.visibility = if (tag.state.ordinal in CHANGED_STATES) View.VISIBLE else View.GONE
        // Only a tag with more than one attribute entry gets the objects button, the same
        // condition that produces the multiple-files text.
        binding.buttonObjects.visibility = if (tag.attributes.size > 1) View.VISIBLE else View.GONE
        binding.buttonRestore.setOnClickListener { dispatch(TagAction.RestoreTag, holder, tag, it) }
        binding.buttonObjects.setOnClickListener { dispatch(TagAction.ShowObject, holder, tag, it) }
        // Returning true consumes the long click, so the row's plain click listener does not also
        // fire.
        binding.root.setOnLongClickListener {
            dispatch(if (tag.isEditable()) TagAction.InfoTagIsEditable else TagAction.ListFlags, holder, tag, it)
            true
        }
        if (tag.isPending) {
            // inline editing of a free-text tag
            binding.textViewValue.visibility = View.GONE
            binding.editTextValue.visibility = View.VISIBLE
            // Prefers the unsaved newValue over the stored value, and shows empty text when both
            // are null.
            binding.editTextValue.setText((tag.newValue ?: tag.value)?.toString() ?: "")
            // Only IME_ACTION_DONE is dispatched and consumed; other actions return false and keep
            // their default handling.
            binding.editTextValue.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) dispatch(TagAction.UpdateValue, holder, tag, v)
                actionId == EditorInfo.IME_ACTION_DONE
            }
            // Only a loss of focus is reported; gaining focus sends nothing.
            binding.editTextValue.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) dispatch(TagAction.PendingFalse, holder, tag, v)
            }
            // A pending row ignores taps on its body, so tapping it cannot send SetDefaultValue
            // while editing.
            binding.root.setOnClickListener(null)
        } else {
            // Holders are recycled, so listeners from a pending bind are cleared here. The focus
            // listener is removed before the field is hidden, so hiding the field cannot report a
            // focus loss for the tag this holder showed before.
            binding.editTextValue.setOnFocusChangeListener(null)
            binding.editTextValue.visibility = View.GONE
            binding.textViewValue.visibility = View.VISIBLE
            // Passes the hidden edit field, not the tapped row, as the target view.
            binding.root.setOnClickListener { dispatch(TagAction.SetDefaultValue, holder, tag, binding.editTextValue) }
        }
    }

    private fun dispatch(action: TagAction, holder: RecyclerView.ViewHolder, item: TagEditor, target: Any?) {
        // Reads the position at event time; NO_POSITION, which means the holder is being removed
        // or is not yet laid out, drops the event.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) dispatcher(action, position, item, target)
    }

    // Closes the keyboard over an inline editor.
    fun detachEditor(view: View) {
        // If the view is a focused pending edit field, clearing its focus fires that field's
        // PendingFalse listener before the keyboard is hidden.
        view.clearFocus()
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The ordinals are MODIFIED, DELETED, MULTIPLE_MODIFIED, MULTIPLE_DELETED,
     * MULTIPLE_PARTIAL_MODIFIED and MULTIPLE_PARTIAL_DELETED, so reordering ChangeState changes
     * which states count as changed.
     */
    companion object {
        // the ChangeState ordinals that count as a pending change (as TagEditFragment.updateCounter)
        private val CHANGED_STATES = setOf(2, 3, 6, 7, 8, 9)
    }
}

/*
 * One row per EditorTag attribute, showing the file's name, the tag's value and a check box for
 * whether the edit applies to that file. The adapter never changes attr.apply itself. It only
 * passes the new checked state and the row's position to actionHandler, so the owner must update
 * the model and rebind. The row whose media equals selection is marked selected.
 */
package app.mimefen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.garnovan.android.dalbevik.databinding.AdapterMimeFenItemBinding
import net.garnovan.android.dalbevik.models.EditorTag

/**
 * The files a tag applies to: one row per file with its value and a checkbox saying whether the
 * edit is written to that file (editable only when the dialog allows it).
 */
class MimeFenAdapter(
    private val context: Context,
    private val editorTag: EditorTag,
    private val editable: Boolean,
    private val selection: Any?,
    private val actionHandler: (ActionType, Int, EditorTag, Any?) -> Unit,
) : RecyclerView.Adapter<MimeFenAdapter.ItemHolder>() {

    enum class ActionType { CHECKBOX_CLICKED }

    class ItemHolder(val binding: AdapterMimeFenItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = editorTag.objAttrs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(AdapterMimeFenItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val attr = editorTag.objAttrs[position]
        val media = attr.mediaObject
        // The name falls back in order: file name, then display name, then the URI's last segment,
        // then empty.
        holder.binding.textViewName.text = media.file?.name ?: media.displayName.ifEmpty { media.uri?.lastPathSegment ?: "" }
        // A pending new value is shown before the value that was read. An array such as ["a", "b"]
        // shows as "a, b".
        val value = attr.newValue ?: attr.value
        holder.binding.textViewValue.text = if (value is Array<*>) value.joinToString(", ") else value?.toString() ?: ""
        // The listener is dropped before setting isChecked, so binding a recycled row does not
        // report a change.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked = attr.apply
        // When the list is not editable, the box only shows the state and cannot be toggled.
        holder.binding.checkBox.isEnabled = editable
        holder.binding.root.isSelected = selection != null && selection == media
        holder.binding.checkBox.setOnCheckedChangeListener { _, checked ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) actionHandler(ActionType.CHECKBOX_CLICKED, at, editorTag, checked)
        }
    }
}

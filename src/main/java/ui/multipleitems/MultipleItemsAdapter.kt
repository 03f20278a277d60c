/*
 * A RecyclerView adapter that shows the rows list as one checkbox row per value. Tapping anywhere
 * on a row reports that row and its current position to the caller's listener. The adapter reads
 * each row's selected flag when binding but never writes it itself.
 */
package ui.multipleitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import exiftags.ItemWithLangs
import net.garnovan.android.dalbevik.databinding.AdapterMultipleItemBinding

/**
 * The values of a list tag: a row per value (a tag item, or a free value when type is 1) with a
 * checkbox for the values the tag holds. A row click goes to the listener with its position.
 */
class MultipleItemsAdapter(
    private val context: Context,
    private val type: Int,
    private val rows: ArrayList<Row>,
    private val listener: (Int, Row) -> Unit,
) : RecyclerView.Adapter<MultipleItemsAdapter.ItemHolder>() {

    class Row(val item: ItemWithLangs, var selected: Boolean)

    class ItemHolder(val binding: AdapterMultipleItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** What a row's checkbox listener reports. */
    enum class Action { CHECKBOX_CLICKED }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(AdapterMultipleItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val row = rows[position]
        // an item shows its label; a free value (type 1) shows itself
        holder.binding.textViewName.text = if (type == 1) row.item.item.key else row.item.item.value
        holder.binding.checkBox.isChecked = row.selected
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than captured at bind time, so a row that
            // has moved since binding reports its new place. NO_POSITION, which occurs while a row
            // is being removed, is ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener(at, rows[at])
        }
    }
}

package ui.reviewchanges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.garnovan.android.dalbevik.databinding.AdapterReviewChangeBinding
import net.garnovan.android.dalbevik.models.EditorTag

/** List of the changed tags of one group in the review dialog: table and tag name, then the new value. */
internal class TagItem(
    private val context: Context,
    private val items: List<EditorTag>,
    private val listener: (EditorTag) -> Unit,
) : RecyclerView.Adapter<TagItem.Holder>() {

    class Holder(val binding: AdapterReviewChangeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AdapterReviewChangeBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = items[position]
        holder.binding.textViewName.text = "${tag.table.name}: ${tag.name}"
        holder.binding.textViewValue.text = "${tag.state}: ${tag.newValue ?: ""}"
        holder.itemView.setOnClickListener { listener(tag) }
    }
}

/*
 * Binds each changed tag of one review group to a row showing the table and tag name, then either
 * a deleted message or the tag's new display value. Row clicks go to the given listener.
 */
package ui.reviewchanges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.ChangeState
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.AdapterReviewChangeBinding
import net.garnovan.android.dalbevik.models.EditorTag

/** List of the changed tags of one group in the review dialog: table and tag name, then the new value. */
internal class ReviewChangesAdapter(
    private val context: Context,
    private val items: List<EditorTag>,
    private val listener: (EditorTag) -> Unit,
) : RecyclerView.Adapter<ReviewChangesAdapter.Holder>() {

    class Holder(val binding: AdapterReviewChangeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AdapterReviewChangeBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = items[position]
        // For example, tag Artist in table Exif::Main reads "Exif::Main: Artist".
        holder.binding.textViewName.text = "${tag.table.name}: ${tag.name}"
        // A deleted tag says so; an edited one shows its new value (its label when it has one).
        val deleted = tag.state == ChangeState.DELETED || tag.state == ChangeState.MULTIPLE_DELETED ||
            tag.state == ChangeState.MULTIPLE_PARTIAL_DELETED
        // A null display value shows as empty text, so a recycled row keeps no stale value.
        holder.binding.textViewValue.text = if (deleted) context.getString(R.string.msg_review_tag_deleted) else tag.displayValue ?: ""
        // The listener is set again on every bind, so a recycled holder reports the tag it now
        // shows.
        holder.itemView.setOnClickListener { listener(tag) }
    }
}

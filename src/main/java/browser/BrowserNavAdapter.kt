package browser

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.MediaObject
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.LayoutBrowserNavItemBinding

/**
 * The breadcrumb: the volume list (null) and each folder down to the open one. Tapping an entry
 * other than the last opens it.
 */
class BrowserNavAdapter(
    private val context: Context,
    @JvmField val root: List<MediaObject>,
    private val callback: SelectionCallback
) : RecyclerView.Adapter<BrowserNavAdapter.NavHolder>() {

    interface SelectionCallback {
        fun onItemSelected(newItem: MediaObject?)
    }

    enum class Action { NAV_CLICKED }

    @JvmField
    var items: List<MediaObject?> = listOf(null)

    /** Entry events as (action, position, entry, value); an entry chosen opens it. */
    @JvmField
    val selectionCallback: (Action, Int, MediaObject?, Any?) -> Unit = { _, _, item, _ -> callback.onItemSelected(item) }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavHolder {
        val holder = NavHolder(LayoutBrowserNavItemBinding.inflate(LayoutInflater.from(context), parent, false))
        holder.binding.navButton.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && position != items.size - 1) {
                selectionCallback(Action.NAV_CLICKED, position, items[position], it)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: NavHolder, position: Int) {
        val item = items[position]
        holder.binding.navButton.text = item?.fileName ?: context.getString(R.string.storage_volumes)
    }

    class NavHolder(val binding: LayoutBrowserNavItemBinding) : RecyclerView.ViewHolder(binding.root)
}

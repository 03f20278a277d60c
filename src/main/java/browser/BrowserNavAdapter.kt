/*
 * Shows the path from the volume list down to the open folder as one button per level; items holds
 * null for the volume list, followed by the folder entries. A tap on any button except the last
 * hands that level's entry to SelectionCallback.onItemSelected.
 */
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

    /** A row's event under the name the row click listeners use (OverlayClickRouter); Action is its kind. */
    interface ClickEvent {
        companion object {
            @JvmField
            val NAV_CLICKED: ClickEvent = Action.NAV_CLICKED
        }
    }

    /**
     * Action implements ClickEvent, so NAV_CLICKED can travel as a ClickEvent and be cast back in
     * the holder callback.
     */
    enum class Action : ClickEvent { NAV_CLICKED }

    /** The entry events' function. */
    abstract class EntryCallback : (Action, Int, MediaObject?, Any?) -> Unit

    /**
     * Starts with only the volume-list entry, so the bar is never empty before a folder opens.
     */
    @JvmField
    var items: List<MediaObject?> = listOf(null)

    /** Entry events as (action, position, entry, value); an entry chosen opens it. */
    @JvmField
    val selectionCallback: EntryCallback = object : EntryCallback() {
        // Only the entry is used; position and value are ignored.
        override fun invoke(action: Action, position: Int, item: MediaObject?, value: Any?) = callback.onItemSelected(item)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavHolder {
        val holder = NavHolder(LayoutBrowserNavItemBinding.inflate(LayoutInflater.from(context), parent, false)) { event, position, view ->
            if (position != RecyclerView.NO_POSITION && position != items.size - 1) {
                selectionCallback(event as Action, position, items[position], view)
            }
        }
        holder.binding.navButton.setOnClickListener {
            // The position is read at tap time, so it can be NO_POSITION, which the holder
            // callback skips.
            holder.callback(Action.NAV_CLICKED, holder.bindingAdapterPosition, it)
        }
        return holder
    }

    override fun onBindViewHolder(holder: NavHolder, position: Int) {
        val item = items[position]
        // The null entry shows the storage_volumes string.
        holder.binding.navButton.text = item?.fileName ?: context.getString(R.string.storage_volumes)
    }

    /** callback takes the row's events as (event, position, view). */
    class NavHolder(
        val binding: LayoutBrowserNavItemBinding,
        @JvmField val callback: (ClickEvent, Int, Any?) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}

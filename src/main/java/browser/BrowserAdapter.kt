/*
 * Shows a list of MediaObject entries: NativeMediaObject rows stand for volumes, and the others
 * are folders or files by MIME type. Row taps and check box changes go to the dispatcher, and
 * selectionCallback turns events into calls on the screen's BaseSelectionCallback. items is
 * replaced from outside, and the adapter never calls notify for it itself.
 */
package browser

import android.content.Context
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.MediaObject
import app.exif.model.NativeMediaObject
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.LayoutBrowserItemBinding

/**
 * Rows of the browser: volumes (name, used and total space), folders and files (name, date, size).
 * A tap asks the screen to open the entry; the check box of a file adds it to the selection.
 */
class BrowserAdapter(
    private val context: Context,
    private val callback: BaseSelectionCallback
) : RecyclerView.Adapter<BrowserAdapter.ViewHolder>() {

    enum class Action {
        CLICKED, CHECKED;

        /**
         * The aliases are the same enum constants, so a when over Action matches them as well.
         */
        companion object {
            /** The check box's change, under the name the row listener uses. */
            @JvmField
            val SELECTION_CHANGED = CHECKED

            /** A row's click, under the name the shared row listener uses. */
            @JvmField
            val ITEM_CLICKED = CLICKED
        }
    }

    /** A row's tap under the name OverlayClickRouter (kind 1) uses. */
    object ClickEvent {
        @JvmField
        val ITEM_CLICKED = Action.CLICKED
    }

    @JvmField
    var items: List<MediaObject> = ArrayList()

    /** Row events as (action, position, entry, value): a tap, or a check box with its state. */
    @JvmField
    val selectionCallback: (Action, Int, MediaObject, Any?) -> Unit = { action, _, item, value ->
        when (action) {
            Action.CLICKED -> callback.onItemExpand(item)
            // A report that matches the entry's current checked state is dropped, so only a real
            // change reaches onAdd2DataSet. The value must be a Boolean here, or the cast throws.
            Action.CHECKED -> if (item.checked != value) callback.onAdd2DataSet(item, value as Boolean)
        }
    }

    private val dispatcher = ActionDispatcher(this)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutBrowserItemBinding.inflate(LayoutInflater.from(context), parent, false))
        holder.binding.root.setOnClickListener {
            // A row being removed or not yet laid out has NO_POSITION, and taps on it are ignored.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                // A tap carries no value, only its position.
                dispatcher.invoke(Action.CLICKED, it, null)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.textViewName.text = item.fileName
        if (item is NativeMediaObject) {
            b.imageViewIcon.setImageResource(R.drawable.ic_storage_24dp)
            // Volume rows format focalLength and isoSpeed into volume_space_format and leave the
            // size column blank.
            b.textViewSubtitle.text = context.getString(R.string.volume_space_format, item.focalLength, item.isoSpeed)
            b.textViewSize.text = ""
        } else {
            // Folders are recognised by the directory MIME type of DocumentsContract and show no
            // size.
            val isDirectory = item.mimeType == DocumentsContract.Document.MIME_TYPE_DIR
            b.imageViewIcon.setImageResource(if (isDirectory) R.drawable.ic_folder_24dp else R.drawable.ic_file_24dp)
            b.textViewSubtitle.text = item.subtitle
            b.textViewSize.text = if (isDirectory) "" else item.rating
        }
        val selectable = item !is NativeMediaObject && item.isAvailable()
        // The old listener is cleared first. Otherwise setting isChecked on a recycled row would
        // fire it and report a change the user never made.
        b.checkbox.setOnCheckedChangeListener(null)
        b.checkbox.isChecked = item.checked
        // Volumes and unavailable entries hide the box, but they still get a listener.
        b.checkbox.visibility = if (selectable) View.VISIBLE else View.GONE
        b.checkbox.setOnCheckedChangeListener(CheckedChangeListener(dispatcher, holder))
    }

    /** A row holder, under the name OverlayClickRouter (kind 1) casts to. */
    abstract class BrowserHolder(view: View) : RecyclerView.ViewHolder(view)

    class ViewHolder(val binding: LayoutBrowserItemBinding) : BrowserHolder(binding.root) {
        companion object {
            /**
             * The only view type: getItemViewType is not overridden, so every row uses 0.
             */
            const val VIEW_TYPE = 0
        }
    }
}

/*
 * Shows one add-tags page as header rows and tag rows, chosen by item type, and every tag row's
 * controls feed the handler through one shared ActionCallback. A holder keeps its listeners for
 * life, and rebinding writes a new item's state into the same views. Listeners are therefore
 * detached while that state is written back.
 */
package app.addtags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.garmerex.ClickRouter
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import dalbevik.gps.GpsMetadata
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.models.Flag

/**
 * The rows of one add-tags page: a header per table (AddTagTable) followed by its tags
 * (AddTagTag). A tag row has its check box, its value (typed, or chosen with the value button)
 * and the button for the files it applies to; each reports to the handler as an Action.
 */
class TagAdapter(
    private val context: Context,
    @JvmField val items: List<AddTagItem>,
    handler: (Action, Int, AddTagItem, Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class Action {
        VALUE_BTN_CLICK, CHECKBOX_CLICK, VALUE_CHANGED, OBJECTS_APPLIED
    }

    fun interface ActionListener {
        fun onAction(action: Action, position: Int, item: AddTagItem, data: Any?)
    }

    /**
     * Wraps the Kotlin handler in a fun interface, so Java code can call it through onAction.
     */
    @JvmField val listener = ActionListener { action, position, item, data -> handler(action, position, item, data) }

    /** Reports a row's action with the row's item (ActionCallback). */
    private val callback = ActionCallback(this)

    override fun getItemCount() = items.size

    /**
     * Any item that is not an AddTagTag is treated as a table; onBindViewHolder then casts it to
     * AddTagTable, so any other item type fails there.
     */
    override fun getItemViewType(position: Int) = if (items[position] is AddTagTag) VIEW_TYPE_TAG else VIEW_TYPE_TABLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == VIEW_TYPE_TAG) {
            TagHolder(inflater.inflate(R.layout.adapter_add_tags_tag, parent, false))
        } else {
            TableHolder(inflater.inflate(R.layout.adapter_add_tags_table, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagHolder -> holder.bind(items[position] as AddTagTag)
            is TableHolder -> holder.name.text = (items[position] as AddTagTable).editorTable.name
        }
    }

    class TableHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.text_view_name)
    }

    /** A tag row. */
    inner class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The holder is inner, so its listeners share the adapter's callback.
         */
        val checkBox: MaterialCheckBox = view.findViewById(R.id.checkbox)
        val name: TextView = view.findViewById(R.id.text_view_name)
        val value: TextInputEditText = view.findViewById(R.id.edit_text_value)
        val valueButton: MaterialButton = view.findViewById(R.id.button_value)
        val objectsButton: AppCompatImageButton = view.findViewById(R.id.button_objects_applied)
        /**
         * Made once per holder and reattached in bind, so a recycled row never stacks a second
         * listener or watcher.
         */
        private val checkedListener = CheckedChangeListener(0, callback, this)
        private val textWatcher = TextChangeWatcher(callback, this)

        init {
            valueButton.setOnClickListener(ClickListener(0, callback, this))
            objectsButton.setOnClickListener(ClickRouter(1, callback, this))
        }

        /**
         * For example, a non-GPS tag whose definition lacks the List flag but has items gets the
         * value button. The same tag with the List flag is typed only, unless it is
         * GPSProcessingMethod or ComponentsConfiguration. The objects button appears only when the
         * tag has more than one attribute entry.
         */
        fun bind(item: AddTagTag) {
            val tag = item.editorTag
            val definition = tag.tagWithItems.tag
            // The GPS location and destination tags show their own (translated) names.
            name.text = if (tag is GpsMetadata) definition.desc else tag.name
            // Detached first; otherwise setting isChecked for the bound item would fire the
            // listener as if the user had tapped it.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.checked
            checkBox.setOnCheckedChangeListener(checkedListener)
            // The same applies to text: setText would otherwise report a change the user never
            // typed.
            value.removeTextChangedListener(textWatcher)
            value.setText(item.toValueText())
            value.addTextChangedListener(textWatcher)
            // Tags with fixed values (and the two GPS tags with their own editors) are picked
            // with the button.
            valueButton.visibility = if (tag is GpsMetadata || definition.name == "GPSProcessingMethod" ||
                definition.name == "ComponentsConfiguration" ||
                (!definition.flags.contains(Flag.List) && tag.tagWithItems.items.isNotEmpty())) View.VISIBLE else View.GONE
            // More than one file: which of them take the tag.
            objectsButton.visibility = if (tag.attributes.size > 1) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val VIEW_TYPE_TABLE = 0
        const val VIEW_TYPE_TAG = 1
    }
}

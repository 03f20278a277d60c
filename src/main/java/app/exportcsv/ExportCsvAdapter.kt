/*
 * Binds each CsvExporter to a row showing the file name, the CSV name followed by a clickable
 * rename link, and a status line read from the item's status value at bind time. The rename link
 * is an ActionClickSpan given this adapter, the bind position and the item.
 */
package app.exportcsv

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.CsvExporter
import app.exif.model.ExportState
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.AdapterExportCsvItemBinding

/** Rows of the export dialog: the file, its CSV name with a rename link, and its export state. */
class ExportCsvAdapter(
    private val context: Context,
    private val items: List<CsvExporter>,
    @JvmField val actionHandler: (Any?, Any?, Any?) -> Any?,
) : RecyclerView.Adapter<ExportCsvAdapter.Holder>() {

    enum class ItemActionType { RENAME }

    class Holder(val binding: AdapterExportCsvItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Inflates with the adapter's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AdapterExportCsvItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.textViewName.text = item.mediaObject.fileName
        val rename = context.getString(R.string.action_rename)
        // Two spaces separate the name from the link. The span covers only the rename word, and
        // EXCLUSIVE_EXCLUSIVE keeps text added at its edges outside the link.
        holder.binding.textViewCsvName.text = SpannableStringBuilder(item.csvName).append("  ").apply {
            append(rename, ActionClickSpan(this@ExportCsvAdapter, position, item), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod, the span would not receive taps.
        holder.binding.textViewCsvName.movementMethod = LinkMovementMethod.getInstance()
        val status = item.status.value
        // A null status or NONE shows nothing, a status with an error shows the state name, a
        // colon and the message, and any other status shows the state name alone.
        holder.binding.textViewStatus.text = when {
            status == null || status.status == ExportState.NONE -> ""
            status.error != null -> "${status.status}: ${status.error?.message}"
            else -> status.status.toString()
        }
    }
}

/*
 * Binds each file's row in the saving list. The row shows the name, then the current save status
 * and error message, then clickable action labels. The state is read from item.info when the row
 * binds, so a row shows a new status only after it is rebound. Each label carries an
 * ActionClickSpan built with the position, the row's action list and the label's index.
 */
package app.savechanges

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.MediaObject
import app.exif.model.SaveState
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.AdapterSavingItemBinding

/**
 * Rows of the saving dialog: each file with its save state, its error and the actions that can
 * mend it (grant access to the volume, or save again).
 */
class SavingItemsAdapter(
    private val context: Context,
    private val items: List<MediaObject>,
    @JvmField val actionHandler: (Any?, Any?, Any?) -> Any?,
) : RecyclerView.Adapter<SavingItemsAdapter.Holder>() {

    enum class SavingAction { NONE, GRANT_ACCESS, SAVE_AGAIN }

    class Holder(val binding: AdapterSavingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AdapterSavingItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The name falls back in order: fileName, then the file's name, then the URI's last
        // segment, then empty.
        holder.binding.textViewName.text = item.fileName.ifEmpty { item.file?.name ?: item.uri?.lastPathSegment ?: "" }
        val info = item.info.value
        val actions = arrayListOf<SavingAction>()
        // A permission error offers access to the volume. A size or general error offers saving
        // again. Any other state, or no info at all, offers nothing, and NONE is never added.
        when (info?.status) {
            SaveState.PERMISSION_ERROR -> actions.add(SavingAction.GRANT_ACCESS)
            SaveState.SIZE_TOO_LARGE, SaveState.ERROR -> actions.add(SavingAction.SAVE_AGAIN)
            else -> {}
        }
        // For example, status ERROR with the message "timeout" shows "ERROR: timeout", followed by
        // two spaces and the save-again label.
        val text = SpannableStringBuilder(info?.status?.toString() ?: "")
        info?.error?.message?.let { text.append(": ").append(it) }
        actions.forEachIndexed { index, action ->
            val label = context.getString(if (action == SavingAction.GRANT_ACCESS) R.string.action_grant_access else R.string.action_save_again)
            // EXCLUSIVE_EXCLUSIVE keeps text appended after a label out of its clickable span.
            text.append("  ").append(label, ActionClickSpan(this, position, actions, index, item), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.binding.textViewStatus.text = text
        // The spans only receive taps when the TextView has LinkMovementMethod.
        holder.binding.textViewStatus.movementMethod = LinkMovementMethod.getInstance()
    }
}

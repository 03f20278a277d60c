/*
 * Adds the files returned by a multi-document picker to a command row. Each uri not yet among the
 * row's children becomes an InputDocument named through documentName, plus a closable chip in the
 * row's chip group.
 */
package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.bindings.InputFilesBinding
import app.commands.CustomCommandFragment
import app.exif.model.CommandItem
import app.listeners.ActionClickListener2
import com.google.android.material.chip.Chip
import documents.InputDocument

/**
 * The input row's picked files (kind 3): each new one joins the row's documents and gets a chip
 * whose close icon removes it again (ActionClickListener2).
 */
class FragmentResultCallback(
    private val fragment: CustomCommandFragment,
    private val item: CommandItem,
    private val binding: InputFilesBinding,
    private val kind: Int
) : ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {

    override fun onActivityResult(result: List<@JvmSuppressWildcards Uri>) {
        // children is created and stored on first use, so later picks append to the same list.
        val documents = item.children ?: ArrayList<InputDocument>().also { item.children = it }
        for (uri in result) {
            // Picking a file already in the row adds neither a document nor a chip.
            if (documents.any { it.uri == uri }) continue
            val document = InputDocument(uri, fragment.requireContext().documentName(uri))
            documents.add(document)
            val chip = Chip(binding.chipGroup.context).apply {
                text = document.name
                isCloseIconVisible = true
            }
            chip.setOnCloseIconClickListener(ActionClickListener2(item, document, binding, chip, kind))
            binding.chipGroup.addView(chip)
        }
    }
}

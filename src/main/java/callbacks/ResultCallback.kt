/*
 * Stores the single file chosen for a command's output and shows its name on the row.
 */
package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.bindings.OutputFileBinding
import app.exif.model.CommandItem
import app.main.BaseFragment
import documents.InputDocument

/** The output row's picked file: kept as the row's document, its name shown on the row's button. */
class ResultCallback(
    private val fragment: BaseFragment,
    private val item: CommandItem,
    private val binding: OutputFileBinding
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // Cancelling the picker keeps the previous choice.
        val uri = result ?: return
        val document = InputDocument(uri, fragment.requireContext().documentName(uri))
        // A new list replaces the old one, so the row holds at most one document.
        item.children = arrayListOf(document)
        binding.buttonFile.text = document.name
    }
}

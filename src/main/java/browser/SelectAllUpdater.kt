/*
 * Brings the fragment's action bar and select-all button in line with a list of selected items. An
 * empty selection hides the actions and shows an empty box with tag false. Otherwise the actions
 * are shown, and the box is full with tag true only when the selection's size equals the number of
 * available adapter items, or indeterminate with tag false when the sizes differ.
 */
package browser

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.exif.model.MediaObject
import net.garnovan.android.dalbevik.R

class SelectAllUpdater(private val fragment: BrowserFragment): (Any?) -> Unit {

    override fun invoke(selected: Any?) {
        val selectedItems = selected as List<MediaObject?>
        val binding = fragment.binding
        if (selectedItems.isEmpty()) {
            binding.viewGroupActions.visibility = View.GONE
            binding.buttonCheck.setImageResource(R.drawable.ic_check_box_outline_blank_24dp)
            binding.buttonCheck.tag = false
            return
        }
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // The first visible position is read before the action bar appears and scrolled back to
        // afterwards, so the same item stays at the top.
        val visiblePosition = layoutManager.findFirstVisibleItemPosition()
        binding.viewGroupActions.visibility = View.VISIBLE
        binding.recyclerView.scrollToPosition(visiblePosition)
        val adapter = binding.recyclerView.adapter as BrowserAdapter
        // Unavailable items cannot count toward "all", so only available ones are compared.
        val list: List<MediaObject?> = adapter.items.filter { it.isAvailable() }
        // Only the counts are compared: for example, 3 selected of 5 available is indeterminate,
        // and 5 of 5 is full.
        if (selectedItems.size != list.size) {
            binding.buttonCheck.setImageResource(R.drawable.ic_indeterminate_check_box_24dp)
            binding.buttonCheck.tag = false
        } else if (selectedItems.size == list.size) {
            binding.buttonCheck.setImageResource(R.drawable.ic_check_box_24dp)
            binding.buttonCheck.tag = true
        }
    }
}

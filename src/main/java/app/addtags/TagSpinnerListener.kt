/*
 * Scrolls a metadata page to the table header chosen in its spinner. The selected position indexes
 * groupNames, and the matching AddTagTable is then found in tagItems by its table name. groupNames
 * must therefore follow the spinner's entry order.
 */
package app.addtags

import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager

class TagSpinnerListener(private val fragment: AddTagsMetadataFragment): AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.run {
            try {
                // indexOfFirst gives -1 when no row matches. A position outside groupNames throws,
                // and the empty catch below absorbs it.
                val index = tagItems.indexOfFirst {
                    it is AddTagTable && groupNames[position] == it.editorTable.name
                }
                // If no table has that name, the scroll position is left as it is.
                if (index != -1) {
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    val firstIndex = layoutManager.findFirstVisibleItemPosition()
                    val lastIndex = layoutManager.findLastVisibleItemPosition()
                    // Example: first 10, last 15, so 5 visible. Index 20 scrolls to 25, index 12
                    // to 17, and index 5 stays 5.
                    val visibleItems = lastIndex - firstIndex
                    // Shift the target by the visible range before scrolling to it.
                    binding.recyclerView.scrollToPosition(
                        when {
                            index >= lastIndex -> index + visibleItems
                            index > firstIndex -> index + visibleItems
                            else -> index
                        }
                    )
                }
            } catch (e: Exception) {
            }
        }
    }
}

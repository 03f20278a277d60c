/*
 * Lets the user drag value rows up and down to reorder the fragment's rows list, and swipe a row
 * sideways to remove it through the fragment. Swiping is offered only while the fragment says its
 * values are removable.
 */
package ui.multipleitems

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/** Drag to reorder the values; swipe removes a free value. */
class MultipleItemsTouchCallback(private val fragment: MultipleItemsSelectionFragment, private val adapter: MultipleItemsAdapter) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END) {

    /**
     * Returning 0 turns swiping off for every row while values are not removable; otherwise the
     * START and END directions from the constructor apply.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (fragment.valuesRemovable) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // The backing list is swapped before the adapter is told, so rebound rows read the new
        // order; a long drag arrives as one move per row passed, each swapping neighbours.
        Collections.swap(fragment.rows, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The list and adapter update on removal are left to the fragment's removeRow.
        fragment.removeRow(viewHolder.bindingAdapterPosition)
    }
}

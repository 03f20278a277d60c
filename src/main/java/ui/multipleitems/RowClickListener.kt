/*
 * Flips a row's selected flag when it is clicked and asks the fragment's values list to redraw
 * only that row.
 */
package ui.multipleitems

import androidx.recyclerview.widget.RecyclerView

/** A row click of the values list: toggles the value. */
class RowClickListener(private val fragment: MultipleItemsSelectionFragment) : (Int, MultipleItemsAdapter.Row) -> Unit {
    override fun invoke(position: Int, row: MultipleItemsAdapter.Row) {
        row.selected = !row.selected
        // With no fragment view or no adapter nothing is redrawn, though the flag has already
        // flipped.
        fragment.view?.findViewById<RecyclerView>(net.garnovan.android.dalbevik.R.id.recycler_view)?.adapter?.notifyItemChanged(position)
    }
}

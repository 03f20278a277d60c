/*
 * Sets each cell's offsets so that the gaps between columns, the gaps between rows and the outer
 * edges all measure space pixels. Each column gap is split between the two neighbouring cells, and
 * any layout manager other than a grid counts as one column.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even spacing of [space] pixels between the cells of a grid and around its edges. */
class GridSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Example with space 12 and 3 columns: column 0 gets 12 left and 4 right, column 1 gets 8
        // and 8, and column 2 gets 4 and 12, so every gap adds up to 12.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        // Only the first row gets a top inset; each later row relies on the bottom inset of the
        // row above it.
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}

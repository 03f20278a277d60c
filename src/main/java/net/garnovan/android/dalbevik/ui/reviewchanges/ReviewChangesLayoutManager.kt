/*
 * Supplies a vertical, non-reversed linear layout for a RecyclerView, where item views that have
 * no layout params of their own fill the width and wrap their height.
 */
package net.garnovan.android.dalbevik.ui.reviewchanges

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReviewChangesLayoutManager : LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false) {

    //region MODIFIER
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    //endregion
}

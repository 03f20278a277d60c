/*
 * Supplies a horizontal, non-reversed linear layout for a RecyclerView, where item views that
 * bring no layout params of their own wrap their content in both width and height.
 */
package net.garnovan.android.dalbevik.ui.browser

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BrowserHorizontalLayoutManager : LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false) {

    //region MODIFIER
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    //endregion
}

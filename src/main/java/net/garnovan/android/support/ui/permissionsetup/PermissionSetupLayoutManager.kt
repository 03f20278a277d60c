/*
 * Supplies a linear layout through the one-argument constructor, which defaults to vertical and
 * not reversed; item views that lack layout params match the parent's width and wrap their height.
 */
package net.garnovan.android.support.ui.permissionsetup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PermissionSetupLayoutManager : LinearLayoutManager(null) {


    //region MODIFIER
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }
    //endregion
}

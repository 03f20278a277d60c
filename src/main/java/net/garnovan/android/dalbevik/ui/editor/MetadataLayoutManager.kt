/*
 * Supplies a vertical, non-reversed linear layout where item views lacking layout params fill the
 * width and wrap their height; the top-level factory of the same name takes a Context, ignores it
 * and returns a new instance.
 */
package net.garnovan.android.dalbevik.ui.editor

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MetadataLayoutManager : LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false) {

    //region MODIFIER
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)
    //endregion
}

// the editor's pages pass their context
@Suppress("UNUSED_PARAMETER")
fun MetadataLayoutManager(context: Context) = MetadataLayoutManager()

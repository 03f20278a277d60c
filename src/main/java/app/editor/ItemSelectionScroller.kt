/*
 * Scrolls the tag list toward the EditorTable whose name matches the selected adapter entry,
 * overshooting so the table lands well inside the visible range.
 */
package app.editor

import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.EditorTable

internal class ItemSelectionScroller(private val host: TagEditFragment) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        try {
            // Matches groupNames[index] against table names; when no table matches, nothing
            // scrolls.
            val firstChildIndex = host.items.indexOfFirst { it is EditorTable && host.groupNames[index] == it.name }
            if (firstChildIndex != -1) {
                val rv = host.binding!!.tagList as RecyclerView
                val layoutManager = rv.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val diff = lastVisible - firstVisible
                rv.smoothScrollToPosition(
                    when {
                        // For example, with rows 10–15 visible (diff 5), a table at 20 scrolls to
                        // 25, and a table at 12 scrolls to 14.
                        firstChildIndex >= lastVisible -> firstChildIndex + diff
                        firstChildIndex > firstVisible -> firstChildIndex * 2 - firstVisible
                        else -> firstChildIndex
                    }
                )
            }
        } catch (ex: Exception) {
        }
    }
}

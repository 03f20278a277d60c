package browser

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.garnovan.android.dalbevik.databinding.FragmentBrowserBinding

// SelectAllUpdater reaches fragment_browser's views and two RecyclerView calls under other names.

/** The select button, whose icon shows how much is selected (BrowserFragment's buttonCheck). */
val FragmentBrowserBinding.selectAllButton get() = buttonCheck

/** The actions shown while a selection exists (BrowserFragment's viewGroupActions). */
val FragmentBrowserBinding.scrollTopButton: View get() = viewGroupActions

/** The list of the directory's entries. */
val FragmentBrowserBinding.itemsView get() = recyclerView

fun LinearLayoutManager.m1(): Int = findFirstVisibleItemPosition()

fun RecyclerView.l0(position: Int) = scrollToPosition(position)

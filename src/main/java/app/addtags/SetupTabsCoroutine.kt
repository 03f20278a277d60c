/*
 * Loads the tag data off the main thread, then builds the add-tags pager with one
 * AddTagsMetadataFragment page per pending AddTagGroup, plus tab titles, count badges and the
 * toolbar search view. For each group, setupViewPager registers it in
 * sharedViewModel.groupsByEditor under the fragment's timestamp and group name before creating its
 * page. It also makes sure a search query stream exists for that timestamp, and the pages look up
 * both by those keys. run needs the fragment's binding and toolbar menu to exist.
 */
package app.addtags

import android.app.SearchManager
import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.garnovan.android.dalbevik.R
import app.storage3.CommonPagerAdapter

class SetupTabsCoroutine(private val fragment: AddTagsFragment) {

    /**
     * LoadDataCoroutine runs on IO; the view setup below runs after it returns, back on the
     * caller's dispatcher.
     */
    suspend fun run() = withContext(Dispatchers.IO) { LoadDataCoroutine(fragment, null).invoke(this, null) }.run {
        fragment.binding.swipeRefresh.isRefreshing = false
        fragment.run {
            setupViewPager(
                addTagsPagerAdapter = CommonPagerAdapter(requireActivity()),
                pendingTags
            )
        }
    }

    private fun setupViewPager(addTagsPagerAdapter: CommonPagerAdapter,
                               tags: MutableCollection<AddTagGroup>) {
        if (tags.size > 0) {
            // ViewPager2 rejects a limit of 0, so an empty collection keeps the default; otherwise
            // every page stays alive offscreen.
            fragment.binding.viewPager.offscreenPageLimit = tags.size
        }
        fragment.binding.viewPager.adapter = addTagsPagerAdapter
        var i = 0
        for(tag in tags) {
            // The position is captured per group so each badge observer updates its own tab; for
            // example, the third group always updates tab 2.
            val position = i++
            tag.countState.value.observe(fragment.viewLifecycleOwner) {
                fragment.addBadge(position, it)
            }
            // The inner map is created on first use for this timestamp. A later group with the
            // same name replaces the earlier entry.
            if (!fragment.sharedViewModel.groupsByEditor.containsKey(fragment.timestamp)) {
                fragment.sharedViewModel.groupsByEditor[fragment.timestamp] = HashMap()
            }
            fragment.sharedViewModel.groupsByEditor[fragment.timestamp]?.put(tag.editorGroup.name, tag)
            val groupName = tag.editorGroup.name
            // The page receives only the keys and resolves its group from the map filled just
            // above.
            val metadataFragment = AddTagsMetadataFragment.newInstance(fragment.timestamp, groupName)
            addTagsPagerAdapter.addFragment(metadataFragment)
        }
        // Tab titles index fragment.pendingTags by position, which must match the order in which the
        // pages were added.
        TabLayoutMediator(fragment.binding.tabLayout, fragment.binding.viewPager) { tab, position ->
            tab.text = fragment.pendingTags[position].editorGroup.name
        }.let { it.attach() }
        // A search query stream is created once per timestamp so the metadata pages can observe it. It
        // starts with the empty query, so the pages first list every tag.
        if (!fragment.sharedViewModel.searchQueries.containsKey(fragment.timestamp)) {
            fragment.sharedViewModel.searchQueries[fragment.timestamp] = MutableLiveData("")
        }

        val searchManager = fragment.requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The search view is set up for the host activity's searchable info and starts collapsed.
        // Query text goes to SearchQueryListener, and closing goes to onSearchClosed.
        fragment.searchView = fragment.binding.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        fragment.searchView?.queryHint = fragment.getString(R.string.action_search)
        fragment.searchView?.setSearchableInfo(searchManager.getSearchableInfo(fragment.requireActivity().componentName))
        fragment.searchView?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        fragment.searchView?.setOnQueryTextListener(SearchQueryListener(fragment))
        fragment.searchView?.setOnCloseListener { fragment.onSearchClosed() }
        fragment.binding.toolbar.menu.findItem(R.id.action_search)?.isVisible = true
        fragment.searchView?.isIconified = true
    }
}

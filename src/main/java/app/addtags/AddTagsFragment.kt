package app.addtags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import net.garnovan.android.dalbevik.databinding.AddTagsBinding
import app.editor.EditorViewModel
import app.exif.model.EditorGroup
import app.exif.model.MediaObject
import app.main.BaseDialogFragment
import app.storage3.StorageViewModel
import com.google.android.material.tabs.TabLayoutMediator
import java.util.SortedMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import net.garnovan.android.dalbevik.R

/**
 * Dialog that builds the add-tags tabs for one editor session; the session's data in the activity
 * view models is keyed by timestamp.
 */
class AddTagsFragment : BaseDialogFragment() {
    lateinit var binding: AddTagsBinding
    @JvmField var collectJob: CoroutineScope? = null
    /**
     * -1 means unset; any other value keys listings, editorGroups and the shared per-editor maps.
     */
    @JvmField var timestamp = -1L
    @JvmField var searchView: SearchView? = null
    lateinit var mediaObjects: List<MediaObject>

    private val mediaViewModel by activityViewModels<StorageViewModel>()

    private val tagsViewModel by activityViewModels<EditorViewModel>()

    val sharedViewModel by activityViewModels<AddTagsViewModel>()

    @JvmField val pendingTags: ArrayList<AddTagGroup> = ArrayList()

    /** The session's groups, as the loading and adding coroutines read them. */
    @JvmField var editorGroups: SortedMap<String, EditorGroup>? = null

    companion object {
        const val NO_VALUE: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // retrieve LayoutBinding
        binding = AddTagsBinding.inflate(inflater, container, false)

        // Restore only when nothing set the timestamp first and this is a recreation.
        if (timestamp == -1L && savedInstanceState != null) {
            timestamp = savedInstanceState.getLong("Key.Timestamp")
        }

        // retrieve data from ViewModels
        mediaObjects = mediaViewModel.listings[timestamp] ?: emptyList()
        // A missing entry leaves mediaObjects empty or editorGroups null, and onViewCreated then
        // backs out.
        editorGroups = tagsViewModel.groupsByTimestamp[timestamp]

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        collectJob?.cancel()
        // The shared view model is activity-scoped, so this session's entries are dropped here or
        // they would outlive the dialog.
        sharedViewModel.groupsByEditor.remove(timestamp)
        sharedViewModel.searchQueries.remove(timestamp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both are required; otherwise the dialog closes itself below.
        if (mediaObjects.isNotEmpty() &&
            editorGroups != null
        ) {
            // set up navigation click listener
            binding.toolbarSearch.setNavigationOnClickListener {
                sendResult(false)
                dismiss()
            }

            // configure swipe refresh
            val distance = resources.getDimensionPixelSize(R.dimen.editor_swipe_refresh_start)
            binding.swipeRefresh.apply {
                setProgressViewOffset(false, NO_VALUE, distance)
                // Swipe stays disabled with the spinner shown until the first tags emission.
                setEnabled(false)
                isRefreshing = true
            }

            // set up onClick listeners
            binding.buttonCancel.setOnClickListener {
                sendResult(false)
                dismiss()
            }
            binding.buttonOk.setOnClickListener {
                addCheckedTags()
            }

            // One tab per group whose tags can be added (SetupTabsCoroutine, after LoadDataCoroutine).
            viewLifecycleOwner.lifecycleScope.launch { SetupTabsCoroutine(this@AddTagsFragment).run() }

            // The per-category tabs below (selected, recommended, from file, ...) need classes that
            // are not in the tree; the dialog shows one tab per group instead (above).
            /*
            // set up VP2 and Tab Layout
            CoroutineScope(Dispatchers.Main).launch {
                with(binding!!) {
                    val classList = mutableListOf<Int>()
                    val titleList = mutableListOf<Pair<Int, String>>()

                    // == true also covers a null editorGroups.
                    val showSelectedTags = editorGroups?.isNotEmpty() == true
                    val showRecommended = mediaObjects.getLocations().size == 1 &&
                            (TagUtils.hasDateTimeTags(mediaObjects) || TagUtils.hasImageDescriptionTag(mediaObjects))
                    val showTagsFromFile = mediaObjects.size > 1 && mediaObjects.hasCommonTagData()
                    val showMetadata = mediaObjects.size == 1
                    val showFavorites = PrefsMgr.getFavoriteTags().isNotEmpty()
                    val showClipboard = getClipboardTags()?.isValid() == true

                    val fragmentList = mutableListOf<Fragment>()
                    // Titles, fragments and classList must stay in the same order, because the tab
                    // titles are read from titleList by page index.
                    var position = 0

                    if (showSelectedTags) {
                        titleList.add(position++ to getString(R.string.title_tab_selected))
                        fragmentList.add(AddTagsSelectedTabFragment.newInstance())
                        classList.add(AddTagsSelectedTabFragment::class.java.hashCode())
                    }

                    if (showRecommended) {
                        titleList.add(position++ to getString(R.string.title_tab_recommended))
                        fragmentList.add(AddTagsAutoTabFragment.newInstanceWithBundle(timestamp))
                        classList.add(AddTagsAutoTabFragment::class.java.hashCode())
                    }

                    if (showTagsFromFile) {
                        titleList.add(position++ to getString(R.string.title_tab_exclusive))
                        fragmentList.add(AddTagsFileTabFragment.newInstanceWithBundle(timestamp))
                        classList.add(AddTagsFileTabFragment::class.java.hashCode())
                    }

                    if (showMetadata) {
                        titleList.add(position++ to getString(R.string.title_tab_metadata))
                        fragmentList.add(AddTagsMetadataTabFragment.newInstance(timestamp))
                        classList.add(AddTagsMetadataTabFragment::class.java.hashCode())
                    }

                    // Fresh is always present, so there are at least two tabs (fresh and search).
                    titleList.add(position++ to getString(R.string.title_tab_fresh))
                    fragmentList.add(AddTagsFreshTabFragment.newInstance())
                    classList.add(AddTagsFreshTabFragment::class.java.hashCode())

                    if (showFavorites) {
                        titleList.add(position++ to getString(R.string.title_tab_favorites))
                        fragmentList.add(AddTagsPrefsTabFragment.newInstance())
                        classList.add(AddTagsPrefsTabFragment::class.java.hashCode())
                    }

                    if (showClipboard) {
                        titleList.add(position++ to getString(R.string.title_tab_clipboard))
                        fragmentList.add(AddTagsClipTabFragment.newInstance())
                        classList.add(AddTagsClipTabFragment::class.java.hashCode())
                    }

                    // Search is always last, so position is not advanced.
                    titleList.add(position to getString(R.string.title_tab_search))
                    fragmentList.add(AddTagsSearchTabFragment.newInstance())
                    classList.add(AddTagsSearchTabFragment::class.java.hashCode())

                    // keep all tabs alive in memory
                    viewpager.offscreenPageLimit = fragmentList.size - 1
                    // classList lines up index-for-index with fragmentList, e.g. two to eight
                    // entries with offscreenPageLimit one to seven.
                    val adapter = TabViewPagerAdapter(this@AddTagsFragment, classList)
                    adapter.setFragments(fragmentList)
                    viewpager.adapter = adapter
                    TabLayoutMediator(tabLayout, viewpager) { tab, index ->
                        tab.text = titleList[index].second
                    }.attach()

                    // clear NavController stack for each tab
                    viewpager.doOnPageSelected { index -> fragmentList.getOrNull(index)?.clearTabStack(index) }

                    // Kept so onDestroyView can cancel collection; each emission resets the search
                    // UI and ends the spinner.
                    collectJob = tags.collectOnStart(lifecycleScope, withCreated = true) {
                        // clear current search
                        searchView?.setQuery(null, false)
                        searchView?.setIconified(true)
                        toolbarSearch.collapseActionView()
                        // configure SwipeRefresh to hide progressBar
                        swipeRefresh.apply {
                            // Pull-to-refresh is allowed only once there are tags.
                            isEnabled = it.isNotEmpty()
                            isRefreshing = false
                        }
                    }
                }
            }
            */
        } else {
            // Nothing to edit for this timestamp, so leave the screen.
            activity?.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreateView find the same session's data after recreation.
        outState.putLong("Key.Timestamp", timestamp)
    }

    /**
     * The timestamp goes with the result so the receiver can match it to its session; true only
     * from the OK button.
     */
    fun sendResult(addTagsResult: Boolean) {
        val bundle = Bundle()
        bundle.putLong("Key.Timestamp", timestamp)
        bundle.putBoolean("Key.AddTagsResult", addTagsResult)
        tagsViewModel
            .addTagsResult.value
            .value = bundle
    }

    /**
     * OK: the checked tags join the editor's session (RefreshTagsCoroutine), which then closes the
     * dialog with a positive result.
     */
    fun addCheckedTags() {
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch { RefreshTagsCoroutine(this@AddTagsFragment).run() }
    }

    /** Shows the number of checked tags on the tab of the group, or no badge for none. */
    fun addBadge(position: Int, count: Int) {
        val tab = binding.tabLayout.getTabAt(position) ?: return
        if (count == 0) {
            tab.removeBadge()
            return
        }
        tab.orCreateBadge.apply {
            isVisible = true
            number = maxOf(0, count)
            badgeTextColor = ContextCompat.getColor(requireContext(), R.color.badge_text_color)
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.badge_bg)
        }
    }

    /** Closing the search shows every tag again; the search view then collapses. */
    fun onSearchClosed(): Boolean {
        sharedViewModel.searchQueries[timestamp]?.value = ""
        return false
    }
}

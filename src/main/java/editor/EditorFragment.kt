/*
 * Runs one metadata-editing session, keyed by timestamp, across several files: it reads the files'
 * media objects and tag groups from activity-scoped view models, shows one pager page per group
 * with a tab for each, and tracks whether Save should be offered. Control flows from
 * onViewCreated, which checks the session, through either the cached groups or a fresh metadata
 * load, into bindEditorGroups, which builds the pages, tabs, badges and colours. The companion's
 * static helpers take the fragment as an argument and share its binding, groups and timestamp.
 * Toolbar items open the add-tags, review, saving and CSV dialogs, and their results come back
 * through LiveData held in the view models.
 */
package app.editor

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.commands.CommandClickListener
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nambimobile.widgets.efab.FabOption
import app.main.AppConstants
import app.main.BaseFragment
import app.storage3.CommonPagerAdapter
import app.storage3.StorageViewModel
import app.exif.model.EditorGroup
import app.exif.model.EditorTable
import app.exif.model.MediaObject
import exif.ExifTags
import app.addtags.AddTagsFragment
import app.savechanges.SavingChangesFragment
import app.exportcsv.ExportCsvFragment
import ui.reviewchanges.ReviewChangesFragment
import billing.PremiumManager
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding
import net.garnovan.android.dalbevik.ui.views.BlockableAppBarLayoutBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.TreeMap
import kotlin.random.Random

@Suppress("RestrictedApi")
class EditorFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Non-null only from onCreateView until the end of onDestroyView; each binding!! below relies
     * on being called inside that window.
     */
    @JvmField var binding: FragmentEditorBinding? = null
    private val sessionViewModel: StorageViewModel by activityViewModels()
    val editorViewModel: EditorViewModel by activityViewModels()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and onDestroyView cancels
     * only the children, so the same scope is used again by the next view.
     */
    @JvmField val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField var searchView: SearchView? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Cancelled in onDestroyView together with the scope's children.
     */
    @JvmField var pendingJob: CoroutineScope? = null

    /**
     * A TreeMap, so groups and their tabs are ordered by key; lateinit, so updateSaveState checks
     * isInitialized before reading it.
     */
    lateinit var editorGroups: TreeMap<String, EditorGroup>
    lateinit var mediaObjects: MutableList<MediaObject>
    /**
     * -1 means no session has been set; onCreateView restores it from saved state only in that
     * case. It is the key into every per-session view-model map.
     */
    @JvmField var timestamp = -1L
    /**
     * When true, onDestroyView skips the interstitial ad; kept across recreation by
     * onSaveInstanceState.
     */
    @JvmField var resultReturned = false
    /**
     * In updateSaveState, true shows Save as the toolbar item and hides the fab; false shows and
     * enables the fab instead.
     */
    @JvmField var hasChanges = true
    /**
     * Filled in onViewCreated as (colour, list of that one colour) pairs; the order in which they
     * are added fixes each colour's index.
     */
    @JvmField val colorStates = ArrayList<Pair<Int, ColorStateList>>()
    // DispatchRunnable copies the title view's text to the toolbar subtitle while this is set
    @JvmField var showSubtitle = true
    // the group whose tab is selected again after the tags are reloaded
    private var selectedGroup: EditorGroup? = null

    /**
     * Read by reloadTags ahead of the tab that is selected at the time.
     */
    fun setSelectedGroup(group: EditorGroup?) {
        selectedGroup = group
    }

    fun showMessage(@StringRes message: Int, listener: DialogInterface.OnClickListener?) {
        showMessageDialog(getString(message), listener)
    }

    /**
     * Not cancelable, so the only way out is OK, which runs listener if one was given.
     */
    fun showMessageDialog(message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(requireContext()).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok, listener).show()
    }

    /**
     * Cancel just closes the dialog; only OK runs listener.
     */
    fun showConfirmDialog(message: String, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext()).setMessage(message)
            .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, null).show()
    }

    fun showConfirmationDialog(@StringRes message: Int, listener: DialogInterface.OnClickListener) {
        showConfirmDialog(getString(message), listener)
    }

    /**
     * Called from onViewCreated when the session is missing or empty; the listener there pops this
     * fragment.
     */
    fun onRestoreExceptionOccurred(@StringRes message: Int, listener: DialogInterface.OnClickListener?) {
        showMessage(message, listener)
    }

    // reads the files' metadata (MetadataLoader) and then builds the screen
    private fun loadMetadata() {
        // The two steps run in order in one coroutine: the tag edit sessions are restored only
        // after the suspend load returns.
        coroutineScope.launch {
            InitComponentsContinuation(this@EditorFragment).invokeSuspend()
            restoreTagEditSessions(this@EditorFragment)
        }
    }

    /** An Observer that hands each value to a function (the editor's LiveData callbacks). */
    class LiveDataObserver<T>(private val function: Function1<*, *>) : Observer<T> {
        /**
         * The cast cannot be checked at run time; if function takes a type other than T, the call
         * throws ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: T) {
            (function as (T) -> Any?)(value)
        }
    }
    /**
     * true means the back press was handled here; false tells the caller to go back itself. The
     * cases are tried in order, and only the first that matches acts.
     */
    override fun onBackPressed(): Boolean {
        when {
            binding!!.viewGroupQuickActions.L -> {
                binding!!.viewGroupQuickActions.A()
                return true
            }
            // An open search is collapsed first and counts as the whole back press.
            collapseSearchIfOpen() -> {
                return true
            }
            // A visible Save item or an enabled fab both mean unsaved edits; the session is
            // discarded and the fragment popped only if the user confirms.
            binding!!.toolbar.menu.findItem(R.id.action_save)?.isVisible == true || binding!!.fabSave.isEnabled -> {
                showConfirmationDialog(R.string.msg_go_back_on_data_changed, DialogInterface.OnClickListener { _, _ ->
                    discardSession()
                    parentFragmentManager.popBackStack()
                })
                return true
            }
            else -> {
                // Leaving with nothing to save drops the session's cached state before the caller
                // pops the fragment.
                discardSession()
                return false
            }
        }
    }

    /**
     * Returns true only if a search view exists and is expanded (not iconified); a null searchView
     * gives false.
     */
    fun collapseSearchIfOpen(): Boolean {
        val isSearchViewOpen = searchView?.isIconified == false
        if (isSearchViewOpen) {
            binding!!.toolbar.menu.let {
                it.findItem(R.id.action_search)?.collapseActionView()
            }
        }
        return isSearchViewOpen
    }

    fun addQuickActionOption(@DrawableRes iconRes: Int, @StringRes labelRes: Int, listener: View.OnClickListener) {
        // One duration from resources drives the option's open and close animations and both of
        // its label animations, so they stay in step.
        val animationDuration = resources.getInteger(R.integer.quick_actions_fab_option_animation_ms).toLong()
        FabOption(binding!!.viewGroupQuickActions.context).apply {
            setFabOptionIcon(ContextCompat.getDrawable(context, iconRes))
            closingAnimationDurationMs = animationDuration
            openingAnimationDurationMs = animationDuration
            label.setLabelText(getString(labelRes))
            label.setVisibleToHiddenAnimationDurationMs(animationDuration)
            label.setHiddenToVisibleAnimationDurationMs(animationDuration)
            setOnClickListener(listener)
        }.also {
            binding!!.viewGroupQuickActions.addView(it)
        }
    }

    /**
     * Gets every media object ready for a GPS write, then opens the saving dialog under this
     * session's timestamp.
     */
    fun openExportDialog(isGpsOffsetEnabled: Boolean) {
        // Adding GPS exif tags to all images for saving.
        val qtDefaultTags = editorGroups.values.firstOrNull { it.name == "QuickTime" }?.editorTables?.firstOrNull { it.isQuickTimeTable }
        // With the GPS offset on, all GPS tag names are added; otherwise only the location tags.
        val gpsTags = if (isGpsOffsetEnabled) ExifTags.GPS_TAG_NAMES else ExifTags.GPS_LOCATION_TAGS
        mediaObjects.forEach { media ->
            gpsTags.forEach {
                media.tags.add(Pair(it, ""))
            }
            // Only when the groups hold a QuickTime group with a QuickTime table; its
            // GPSCoordinates tag is added with a trailing #.
            if (qtDefaultTags != null) {
                val qtGpsTag = "${qtDefaultTags.group.name}:GPSCoordinates"
                media.tags.add(Pair("$qtGpsTag#", ""))
            }
        }

        // Open saving dialog fragment.
        val args = Bundle().apply {
            putLong("Key.Timestamp", timestamp)
            putInt("Key.QuickActionId", 1)
        }
        // isCancelable = false stops back and outside touches from dismissing it; the timestamp in
        // the tag keeps one session's dialog apart from another's.
        SavingChangesFragment().apply {
            bundle = args
            isCancelable = false
        }.show(childFragmentManager, "${SavingChangesFragment::class.java.simpleName}$timestamp")
    }

    /**
     * Removes the session's listing, state, pending-task and review-result entries, so a later
     * view finds no session and shows the expired message.
     */
    fun discardSession() {
        sessionViewModel.listings.remove(timestamp)
        editorViewModel.sessionStates.remove(timestamp)
        editorViewModel.countLiveDataMap.remove(timestamp)
        editorViewModel.hasChangesMap.remove(timestamp)
    }

    /**
     * A null argument only re-sorts the groups already held; a non-null one is sorted, copied into
     * a TreeMap, stored in groupsMap for the next view and made current.
     */
    fun setEditorGroups(editorGroups: Map<String, EditorGroup>?) {
        val values = editorGroups?.values ?: this.editorGroups.values

        // Sorting editor group tags and tables.
        values.forEach { editorGroup ->
            editorGroup.editorTables.forEach { editorTable ->
                val tags = editorTable.editorTags
                // Tags are sorted by name, for example Model, Artist, Make becomes Artist, Make,
                // Model.
                if (tags.size > 1) {
                    // Sorting tag name ascending order.
                    tags.sortWith { o1, o2 ->
                        compareValues(o1.name, o2.name)
                    }
                }
            }
            // Special table first.
            editorGroup.editorTables.sortWith { e1: EditorTable, e2: EditorTable ->
                when {
                    // A special table sorts ahead of any other; the rest are ordered by name.
                    e1.isSpecialTable -> -1
                    e2.isSpecialTable -> 1
                    else -> e1.name.compareTo(e2.name)
                }
            }
        }

        // Store data to view model for restoration later.
        if (editorGroups != null) {
            // The TreeMap copy orders groups by key, for example XMP, EXIF, QuickTime becomes
            // EXIF, QuickTime, XMP, which is the tab order.
            val sortedGroups = TreeMap(editorGroups)
            this.editorViewModel.groupsMap[timestamp] = sortedGroups
            this.editorGroups = sortedGroups
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditorBinding.inflate(inflater, container, false)

        // Only a fragment recreated without a timestamp takes it from saved state; a timestamp set
        // by the caller before the fragment is shown is kept.
        if (timestamp == -1L) {
            savedInstanceState?.getLong("Key.Timestamp")?.let {
                timestamp = it
            }
            if (savedInstanceState != null) {
                resultReturned = savedInstanceState.getBoolean("Key.ResultReturn")
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var message: Int? = null
        var listener: DialogInterface.OnClickListener? = null
        when {
            // Handle when the editing session is missing.
            !sessionViewModel.listings.containsKey(timestamp) -> {
                listener = DialogInterface.OnClickListener { _, _ -> parentFragmentManager.popBackStack() }
                message = R.string.msg_error_editing_session_expired
            }
            // Handle when there is nothing to edit.
            sessionViewModel.listings[timestamp]!!.apply {
                // The apply keeps the assignment to mediaObjects as a side effect, so it is set
                // even when the list is empty.
                mediaObjects = this
            }.isEmpty() -> {
                listener = DialogInterface.OnClickListener { _, _ -> parentFragmentManager.popBackStack() }
                message = R.string.msg_error_editing_objects_empty
            }
            // Editing session is valid.
            else -> with(binding!!) {
                // Added in this order: grey, primary, light red, dark red.
                ContextCompat.getColor(requireContext(), R.color.grey_500).let { colorStates.add(Pair(it, ColorStateList.valueOf(it))) }
                ContextCompat.getColor(requireContext(), R.color.colorPrimary).let { colorStates.add(Pair(it, ColorStateList.valueOf(it))) }
                ContextCompat.getColor(requireContext(), R.color.red_300).let { colorStates.add(Pair(it, ColorStateList.valueOf(it))) }
                ContextCompat.getColor(requireContext(), R.color.red_700).let { colorStates.add(Pair(it, ColorStateList.valueOf(it))) }

                // Tool bar.
                toolbar.setOnMenuItemClickListener(this@EditorFragment)
                // Falls back to popping only when onBackPressed did not handle the press itself.
                toolbar.setNavigationOnClickListener {
                    if (!onBackPressed()) {
                        parentFragmentManager.popBackStack()
                    }
                }

                // Fab save.
                fabSave.visibility = View.VISIBLE
                // The fab goes through the same path as the toolbar's Save item.
                fabSave.setOnClickListener {
                    onMenuItemClick(toolbar.menu.findItem(R.id.action_save))
                }

                // Observing pending task state.
                if (!editorViewModel.countLiveDataMap.containsKey(timestamp)) {
                    // Created once per session with false (no pending task), so updateSaveState
                    // always finds a value.
                    editorViewModel.countLiveDataMap[timestamp] = MutableLiveData<Boolean>().apply {
                        value = false
                    }
                }
                // LiveData also hands over its current value when observing starts, so the save
                // state is worked out again on each new view.
                editorViewModel.countLiveDataMap[timestamp]?.observe(viewLifecycleOwner) {
                    updateSaveState(this@EditorFragment)
                }
                // a review opened from an earlier view (Save) answers to this one
                editorViewModel.hasChangesMap[timestamp]?.observe(viewLifecycleOwner, reviewObserver)

                progressIndicator.visibility = View.VISIBLE
                viewGroupQuickActions.visibility = View.GONE
                // Block app bar drag behavior while data loading.
                (appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    (behavior as BlockableAppBarLayoutBehavior).dragEnabled = false
                }
                // Loading runs after onViewCreated returns, on the main thread, while app bar
                // dragging stays blocked. Destroying the view cancels it; a new view starts it again.
                coroutineScope.launch {
                    // setEditorGroups returns Unit, so the elvis branch runs only when no groups
                    // are cached; then loadMetadata starts its own coroutine and this one ends
                    // without binding.
                    editorViewModel.groupsMap[timestamp]?.let { setEditorGroups(it) } ?: return@launch loadMetadata()
                    bindEditorGroups(this@EditorFragment)
                }

                // Wait for add tag result.
                editorViewModel.waitingEditorTables.observe(viewLifecycleOwner) {
                    updateSaveState(this@EditorFragment)
                }
            }
        }

        if (message != null) {
            onRestoreExceptionOccurred(message, listener)
        }
    }

    /**
     * Rebuilds the pager and tabs from editorGroups; reloadTags calls it again after tags change,
     * so it replaces any listeners and mediator set before.
     */
    fun bindEditorGroups(f: EditorFragment) = with(f) {
        // Viewpager.
        val adapter = CommonPagerAdapter(requireActivity())
        // ViewPager2 rejects an offscreen limit of 0, so it is set only when there are groups;
        // with it, every group's page stays created.
        if (editorGroups.size > 0) {
            binding!!.viewpager.offscreenPageLimit = editorGroups.size
        }
        binding!!.viewpager.adapter = adapter
        // Pages change only through the tabs, not by swiping.
        binding!!.viewpager.isUserInputEnabled = false
        editorGroups.values.forEach {
            val fragment = MetadataEditorFragment().also { editor ->
                editor.timestamp = timestamp
                editor.groupName = it.name
            }
            adapter.addFragment(fragment)
        }

        // TabLayout.
        with(tabLayoutMediator) {
            if (this == null) {
                // The tab callback reads editorGroups by position when the tabs are built, so tab
                // i shows the i-th key of the sorted map.
                tabLayoutMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewpager) { tab, position ->
                    tab.text = editorGroups.keys.elementAt(position)
                    // the group's name, and its menu (delete or revert the group) on the tab's button
                    tab.setCustomView(R.layout.layout_editor_tab)
                    tab.customView?.findViewById<TextView>(R.id.text_view)?.text = tab.text
                    tab.customView?.findViewById<View>(R.id.image_button)
                        ?.setOnClickListener(CommandClickListener(f, editorGroups.values.elementAt(position), tab, 2))
                }
            } else {
                // An existing mediator is detached here and attached again below, which rebuilds
                // its tabs from the new adapter.
                detach()
            }
        }
        tabLayoutMediator?.attach()
        // Removing the old listeners first keeps repeated binds from stacking them.
        binding!!.tabLayout.clearOnTabSelectedListeners()
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Each tab's colour starts as unselected; selecting null and then tab 0 makes tab 0 a new
        // selection, so the colour listener gets onTabSelected for it.
        if (binding!!.tabLayout.tabCount > 0) {
        // tab colours follow selection and deleted groups
        TabColorListener(f).also { colors ->
            binding!!.tabLayout.addOnTabSelectedListener(colors)
            for (i in 0 until binding!!.tabLayout.tabCount) colors.updateTab(binding!!.tabLayout.getTabAt(i), false)
        }
            binding!!.tabLayout.selectTab(null, true)
            binding!!.tabLayout.selectTab(binding!!.tabLayout.getTabAt(0), true)
        }

        // Updating group's count.
        editorGroups.values.forEachIndexed { index, group ->
            group.count.observe(viewLifecycleOwner) {
                // The badge is hidden first and shown again only for a count above 0, for example
                // 3 shows a badge with 3 and 0 leaves none.
                binding!!.tabLayout.getTabAt(index)?.apply {
                    badge?.isVisible = false
                    if (it > 0) {
                        getOrCreateBadge().apply { isVisible = true; number = it }
                    }
                }
                // a changed tag anywhere in the session enables Save
                editorViewModel.dirtyStates[timestamp]?.value = editorGroups.values.any { g -> (g.count.value ?: 0) > 0 }
            }
        }
        Unit
    }

    /**
     * The mediator, the binding and the coroutine children all belong to this view; the scope
     * itself stays open for the next one.
     */
    override fun onDestroyView() = super.onDestroyView().also {
        pendingJob?.cancel()
        coroutineScope.coroutineContext.cancelChildren()
        // the next view gets a mediator of its own tabs and pager, and a binding of its own
        tabLayoutMediator = null
        // Drops this session's date-time quick action entry.
        editorViewModel.quickActionMap.remove("${timestamp}_QA_UPDATE_DATETIME")
        if (!resultReturned) {
            val activity = requireActivity() as MainActivity
            if (activity.interstitialAd != null && !activity.isFinishing) {
                // Random.nextLong(delay) == 0 has odds of one in delay; with the default 2, about
                // half of the exits show an ad, and only for non-premium users.
                val delay = activity.remoteConfig?.run {
                    getLong(AppConstants.interstitialRateConfigKey)
                } ?: 2L
                // Requesting ads.
                if (Random.nextLong(delay) == 0L && !PremiumManager.instance.isPremium()) {
                    // Posted to the activity's view so the ad is shown after this destroy pass
                    // ends.
                    activity.binding.viewGroupAdContainer.post {
                        activity.showInterstitialAd()
                    }
                }
            }
        }
        // Cleared last, because the steps above still use the binding.
        binding = null
    }

    // the review's answer (Save): updates the save state, and writes the changes once confirmed
    private val reviewObserver = Observer<Boolean?> {
        updateSaveState(this@EditorFragment)
        // the review was confirmed: write the changes
        if (it == true) {
            // Reset at once, because LiveData hands its last value to each new observer, and a
            // later view would otherwise save again.
            editorViewModel.hasChangesMap[timestamp]?.value = null
            // Unlike openExportDialog, no GPS tags are added before this dialog opens.
            SavingChangesFragment().apply {
                bundle = Bundle().apply {
                    putLong("Key.Timestamp", this@EditorFragment.timestamp)
                    putInt("Key.QuickActionId", 0)
                }
                isCancelable = false
            }.show(childFragmentManager, "${SavingChangesFragment::class.java.simpleName}$timestamp")
        }
    }

    /**
     * Each branch returns false after it opens its dialog; unknown or null items do nothing.
     */
    override fun onMenuItemClick(item: MenuItem?) = when (item?.itemId) {
        R.id.action_add_tags -> {
            // Open add tags dialog.
            AddTagsFragment().also {
                it.timestamp = timestamp
            }.show(childFragmentManager, "${AddTagsFragment::class.java.simpleName}$timestamp")
            false
        }

        R.id.action_save -> {
            // Observe the saving result.
            if (editorViewModel.hasChangesMap[timestamp] == null) {
                // The result holder is created once per session. Its observer is bound to the view
                // lifecycle that was current at that moment; each later view observes it again.
                editorViewModel.hasChangesMap[timestamp] = MutableLiveData<Boolean>().apply {
                    // Both onViewCreated and this line observe with reviewObserver under
                    // viewLifecycleOwner.
                    observe(viewLifecycleOwner, reviewObserver)
                }
            }

            // Open review changes dialog.
            ReviewChangesFragment().also {
                it.timestamp = timestamp
            }.show(childFragmentManager, "${ReviewChangesFragment::class.java.simpleName}$timestamp")
            false
        }

        R.id.action_export_csv -> {
            // the session's metadata as CSV files
            ExportCsvFragment().apply {
                // This dialog gets the timestamp through arguments, not through a field as the
                // other dialogs do.
                arguments = Bundle().apply { putLong("Key.Timestamp", timestamp) }
            }.show(childFragmentManager, "${ExportCsvFragment::class.java.simpleName}$timestamp")
            false
        }

        else -> false
    }

    /**
     * Saves the timestamp and resultReturned, which onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState).also {
        outState.putLong("Key.Timestamp", timestamp)
        outState.putBoolean("Key.ResultReturn", resultReturned)
    }

    companion object {
        const val NO_ACTION = 0
        const val FLAGS = 0

        // file types (ExifTool's FileTypeExtension) whose GPS tags the quick actions write
        @JvmField
        val GPS_EXTENSIONS = setOf("JPG", "JPEG", "TIF", "TIFF", "DNG", "PNG", "WEBP", "HEIC", "HEIF", "MP4", "MOV", "M4V", "3GP")

        // the tag lists of every page from its group (search closed or tags reloaded)
        @JvmStatic
        fun restoreTagEditSessions(f: EditorFragment) = with(f) {
            // Clears the session's search query, if there is one, so each page shows its group's
            // full tag list again.
            editorViewModel.searchQueries[timestamp]?.value = ""
        }

        // shows the session's groups again after tags were added, keeping the selected group's tab
        @JvmStatic
        fun reloadTags(f: EditorFragment) = with(f) {
            // An explicitly set group wins over the tab that is selected now.
            val group = selectedGroup ?: editorGroups.values.elementAtOrNull(binding!!.tabLayout.selectedTabPosition)
            // The groups from groupsByTimestamp are used when present, and otherwise the current
            // ones are sorted again.
            setEditorGroups(editorViewModel.groupsByTimestamp[timestamp] ?: editorGroups)
            bindEditorGroups(f)
            // bindEditorGroups has just selected tab 0, so only an index above 0 needs selecting;
            // a group that is gone gives -1 and the selection stays at the first tab. For example,
            // XMP in EXIF, File, XMP gives 2.
            val index = editorGroups.keys.indexOf(group?.name)
            if (index > 0) binding!!.tabLayout.run { selectTab(getTabAt(index)) }
            restoreTagEditSessions(f)
            updateSaveState(f)
        }

        /**
         * Lets callers reach the member bindEditorGroups through the companion.
         */
        fun bindEditorGroups(f: EditorFragment) = f.bindEditorGroups(f)

        // Shows "loading i of n" in the toolbar while the files are read one by one (index from 0).
        @JvmStatic
        fun loadingSubtitle(f: EditorFragment, index: Int, mediaObjects: List<MediaObject>): suspend CoroutineScope.() -> Unit = {
            f.binding!!.toolbar.subtitle = f.getString(R.string.loading_num, index + 1, mediaObjects.size)
        }

        /**
         * Can run before the groups are set, through the LiveData observers, so editorGroups is
         * read only once initialized. A dirty group or any expanded table counts as modified.
         */
        @JvmStatic
        fun updateSaveState(f: EditorFragment) = with(f) {
            val isModified = f::editorGroups.isInitialized && editorGroups.values.any { it.isDirty || it.editorTables.any { table -> table.isExpanded } }
            val hasPendingTask = editorViewModel.countLiveDataMap[timestamp]?.value ?: false
            // With edits or a pending task and hasChanges true, the fab shrinks to 0 and is
            // disabled and the toolbar Save shows; with hasChanges false, the fab grows to 1 and
            // is enabled and the toolbar item hides.
            if (hasPendingTask || isModified) {
                val scale = if (!hasChanges) 1f else 0f
                ViewCompat.animate(binding!!.fabSave).scaleY(scale).scaleX(scale).setDuration(200L).start()
                binding!!.fabSave.isEnabled = !hasChanges
                binding!!.toolbar.menu.findItem(R.id.action_save)?.isVisible = hasChanges
            } else {
                // Nothing to save: both the fab and the toolbar item are hidden.
                ViewCompat.animate(binding!!.fabSave).scaleY(0f).scaleX(0f).setDuration(200L).start()
                binding!!.fabSave.isEnabled = false // Disable the button now.
                binding!!.toolbar.menu.findItem(R.id.action_save)?.isVisible = false
            }

            // Unblock app bar dragging once loading is done.
            if (binding!!.progressIndicator.visibility == View.GONE) {
                val layoutParams = binding!!.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
                binding!!.toolbar.post {
                    (layoutParams.behavior as BlockableAppBarLayoutBehavior).dragEnabled = true
                }
            }
        }
    }
}

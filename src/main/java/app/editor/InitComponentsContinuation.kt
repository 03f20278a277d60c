/*
 * Loads metadata for the editor's media off the main thread, then builds the editor screen from
 * the result. invokeSuspend runs MetadataLoader on Dispatchers.Default and then continues on the
 * caller's dispatcher. If the fragment's media list is non-empty, it reports unreadable files and
 * sets up the preview, app bar, subtitle, menu, quick actions, click listeners, LiveData observers
 * and search view. Per-session LiveData in the view model is keyed by the fragment's timestamp. If
 * the media list is empty, an error dialog is shown instead.
 */
package app.editor

import android.os.Bundle
import app.datetimepicker.TimeOffset
import android.app.SearchManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import app.exif.model.MediaObject
import app.listeners.DispatchingClickListener
import app.listeners.SwitchClickListener
import com.bumptech.glide.Glide
import exiftags.Extension
import exiftags.ExtensionIdentifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.ui.views.BlockableAppBarLayoutBehavior
import app.map.DebouncedClickListener

class InitComponentsContinuation(private val fragment: EditorFragment) {
    /**
     * Call this from a main-thread coroutine: after withContext returns, it touches views and
     * calls LiveData.observe, which must run on the main thread.
     */
    suspend fun invokeSuspend() {
        val context = fragment.requireActivity().applicationContext
        val loader = MetadataLoader(fragment, context, null)
        val result = withContext(Dispatchers.Default) {
            // The loader is called with this scope and null, and its result is cast to a pair of
            // lists; any other return type throws ClassCastException here.
            @Suppress("UNCHECKED_CAST") (loader.invoke(this, null) as Pair<List<MediaObject>, List<MediaObject>>)
        }
        val (mediaObjects, missingMediaObjects) = result
        fragment.binding!!.loadingView.visibility = View.GONE
        if (fragment.mediaObjects!!.isNotEmpty()) {
            if (mediaObjects.isNotEmpty()) {
                var msg = ""
                // Only labelled entries are listed, one "label: uri" line each; two labelled items
                // give a two-line message.
                for (it in mediaObjects.filter { it.label != null }) msg += "${it.label}: ${it.uri}\n"
                // The dismiss listener receives the whole pair, not only the listed entries.
                fragment.showMessageDialog(msg, MissingStorageClickListener(result, fragment))
            } else if (missingMediaObjects.isNotEmpty()) fragment.showMessage(R.string.msg_file_not_in_phone_storage, null)

            // Only image, audio and video entries count as displayable; all later preview, app bar
            // and subtitle choices depend on this list.
            val displayableList = fragment.mediaObjects!!.filter { MediaObject.isImage(it) || MediaObject.isAudio(it) || MediaObject.isVideo(it) }
            val showTagsDialog = ShowTagsDialogAction(displayableList, fragment)
            val hasDisplayable = displayableList.isNotEmpty()
            if (hasDisplayable) {
                // One displayable item is loaded by Glide. With several, the image is cleared and
                // the group shrinks to the small height.
                if (displayableList.size == 1) {
                    Glide.with(fragment.binding!!.imageView.context).asDrawable().load(displayableList[0].uri).into(fragment.binding!!.imageView)
                } else {
                    fragment.binding!!.imageView.setImageResource(0)
                    fragment.binding!!.imageGroup.layoutParams.height = fragment.resources.getDimensionPixelSize(R.dimen.editor_image_view_group_small_height)
                }
                fragment.binding!!.imageViewVideoOverlay.visibility = View.VISIBLE
            }
            // init fab save's offset changed listener
            val fabSaveTranslationYNormal = fragment.resources.getDimensionPixelSize(R.dimen.fab_save_translation_y)
            fragment.binding!!.appBarLayout.addOnOffsetChangedListener(OffsetChangedListener(fabSaveTranslationYNormal, fragment))
            // With nothing to display, the app bar stays collapsed and dragging is disabled, so it
            // cannot be pulled open onto an empty preview.
            fragment.binding!!.appBarLayout.setExpanded(hasDisplayable)  // open app bar layout if need to display image
            ((fragment.binding!!.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as BlockableAppBarLayoutBehavior).dragEnabled = hasDisplayable
            // Index 0 exists here because the list was checked as non-empty. The name falls back
            // from file name to the URI's last segment, then to "".
            val fileName = fragment.mediaObjects!![0].file?.name ?: fragment.mediaObjects!![0].uri?.lastPathSegment ?: ""
            val numOfFiles = fragment.mediaObjects!!.size
            val xFiles = fragment.getString(R.string.x_files, numOfFiles)
            val subtitleGroupVisibility = if (displayableList.isNotEmpty()) View.VISIBLE else View.GONE
            // For example, three files give the x_files string formatted with 3, and one file
            // gives its file name.
            val subtitle = if (fragment.mediaObjects!!.size > 1) {
                xFiles
            } else if (fragment.mediaObjects!!.size == 1) {
                fileName
            } else {
                ""
            }
            // Without a preview the subtitle group is hidden, so the toolbar subtitle carries the
            // text instead; with one, the toolbar's loading count goes.
            fragment.binding!!.toolbar.subtitle = if (subtitleGroupVisibility == View.GONE) subtitle else null
            fragment.binding!!.subtitleText.visibility = subtitleGroupVisibility
            fragment.binding!!.subtitleText.text = subtitle

            // The image and the video overlay share one dialog action, and each ignores repeat
            // clicks within 500 ms.
            fragment.binding!!.imageView.setOnClickListener(DebouncedClickListener(500L, ImageClickAction(showTagsDialog)))
            fragment.binding!!.imageViewVideoOverlay.setOnClickListener(DebouncedClickListener(500L, VideoOverlayClickAction(showTagsDialog)))

            // An object counts as tagged when its identifier is an ExtensionIdentifier with bit 2
            // set in flag and at least one of its extensions is enabled.
            val hasTags = fragment.mediaObjects.any {
                (it.exif?.identifier as? ExtensionIdentifier)?.run {
                    (flag and 2) == 2
                            && it.exif?.extensions?.any { it.extension?.isEnabled() == true } == true
                } ?: false
            }
            fragment.binding!!.toolbar.menu.run {
                findItem(R.id.action_search)?.isVisible = true
                findItem(R.id.action_export_csv)?.isVisible = true
                findItem(R.id.action_add_tags)?.isVisible = hasTags
            }
            fragment.binding!!.progressView.visibility = View.VISIBLE
            fragment.binding!!.tagSectionButton.setOnClickListener(EditorClickListener(1, fragment))
            fragment.binding!!.actionButton.setOnClickListener(EditorActionClickListener(1, fragment))

            // The extension name is upper-cased before the lookup, so GPS_EXTENSIONS is matched
            // regardless of case.
            val hasGPSTag = fragment.mediaObjects.any {
                EditorFragment.GPS_EXTENSIONS.contains((it.exif?.extension as? Extension)?.name?.uppercase())
            }
            if (hasGPSTag) {
                // The update and remove GPS quick actions are added only when some object has a
                // GPS extension.
                fragment.addQuickActionOption(R.drawable.ic_map_24dp, R.string.quick_action_update_gps, SwitchClickListener(fragment, 6))
                fragment.addQuickActionOption(R.drawable.ic_map_clear_24dp, R.string.quick_action_remove_gps, DispatchingClickListener(fragment, 3))
            }

            // setup live events
            if (fragment.view != null) {
                // The view check is needed because viewLifecycleOwner throws without a view.
                // Observers tied to it detach when the view is destroyed.
                fragment.editorViewModel.quickActionEvents().observe(fragment.viewLifecycleOwner, EditorFragment.LiveDataObserver(QuickActionResultListener(fragment)))
                fragment.editorViewModel.applyDatesEvent.value.observe(fragment.viewLifecycleOwner, EditorFragment.LiveDataObserver(ApplyDatesAction(fragment)))
                // tags added by the add-tags dialog are shown again
                fragment.editorViewModel.addTagsResult.value.observe(fragment.viewLifecycleOwner, EditorFragment.LiveDataObserver(AddTagsResultCallback(fragment)))
                // The key joins the timestamp with a fixed suffix, so each editor session gets its
                // own entry; any earlier entry under that key is replaced.
                fragment.editorViewModel.dateTimeEvents[fragment.timestamp.toString() + "_QA_UPDATE_DATETIME"] = MutableLiveData<TimeOffset>().apply { observe(fragment.viewLifecycleOwner, EditorFragment.LiveDataObserver(TimeSelectedAction(fragment))) }
            }
            // This only creates the state when it is missing, so state already stored for this
            // timestamp is kept.
            if (!fragment.editorViewModel.sessionStates.containsKey(fragment.timestamp)) fragment.editorViewModel.sessionStates[fragment.timestamp] = MutableLiveData()
            val searchManager = fragment.requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // The action_search menu item must have a SearchView as its action view, or this cast
            // throws.
            fragment.searchView = fragment.binding!!.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
            fragment.searchView!!.queryHint = fragment.getString(R.string.action_search)
            fragment.searchView?.setSearchableInfo(searchManager.getSearchableInfo(fragment.requireActivity().componentName))
            fragment.searchView?.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
            fragment.searchView?.setOnQueryTextListener(SearchQueryListener(fragment))
            // Returning false keeps SearchView's default close handling after the tag edit
            // sessions are restored.
            fragment.searchView?.setOnCloseListener { EditorFragment.restoreTagEditSessions(fragment); false }
            fragment.searchView?.setIconifiedByDefault(true)
            EditorFragment.bindEditorGroups(fragment)
            // Unlike the date-time entry, the save-result LiveData and its observer are created
            // only once per timestamp.
            if (fragment.editorViewModel.saveResults[fragment.timestamp] == null) fragment.editorViewModel.saveResults[fragment.timestamp] = MutableLiveData<Bundle>().apply { observe(fragment.viewLifecycleOwner, EditorFragment.LiveDataObserver(SaveResultCallback(fragment))) }
        } else {
            // An empty media list after loading means no file could be parsed.
            val msg = fragment.getString(R.string.msg_error_cannot_parse_file)
            fragment.showMessageDialog(msg, ErrorDismissListener(1, fragment))
        }
    }
}

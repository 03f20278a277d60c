/*
 * Shows one editing session's pending changes as a tabbed dialog and reports the user's OK or
 * Cancel back to the editor through the activity-scoped `EditorViewModel`. `onCreateView` checks
 * the required views, settles which session `timestamp` names, and looks up that session's groups.
 * `onViewCreated` shows a spinner, wires the buttons and starts `SetupTabsCoroutine` on a
 * main-thread scope, which fills the pages once `sections` is ready. That scope is cancelled in
 * `onDestroyView`, and `sendResult` closes the dialog and writes the answer into the view model.
 */
package ui.reviewchanges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import net.garnovan.android.dalbevik.databinding.DialogFragmentReviewChangesBinding
import app.editor.EditorViewModel
import app.exif.model.EditorGroup
import app.main.BaseDialogFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.garnovan.android.dalbevik.R

internal class ReviewChangesFragment : BaseDialogFragment() {
    /**
     * -1 means no session was set; the real value is either set before the dialog is shown or
     * restored from saved state in `onCreateView`.
     */
    @JvmField var timestamp = -1L
    internal var binding: DialogFragmentReviewChangesBinding? = null
    private var scope: CoroutineScope? = null

    /**
     * Shared with the activity, so the groups and result holders outlive this dialog and are seen
     * by the editor.
     */
    val viewModel: EditorViewModel by activityViewModels()

    /**
     * After `loadSections` runs, `SetupTabsCoroutine` makes one page per entry, in list order.
     */
    internal val sections = ArrayList<TagSection>()
    internal var groupsByKey: Map<String, EditorGroup>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate( R.layout.dialog_fragment_review_changes, container, false )
        // Binds the layout's views, reporting the first one that is missing
        var missingId = R.id.button_cancel
        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>( view, missingId )
        if (buttonCancel != null) {
            missingId = R.id.button_ok
            val buttonOk = ViewBindings.findChildViewById<MaterialButton>( view, missingId )
            if (buttonOk != null) {
                missingId = R.id.swipe_refresh
                val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>( view, missingId )
                if (swipeRefresh != null) {
                    missingId = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>( view, missingId )
                    if (tabLayout != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>( view, missingId )
                        if (toolbar != null) {
                            missingId = R.id.viewpager
                            val viewpager = ViewBindings.findChildViewById<ViewPager2>( view, missingId )
                            if (viewpager != null) {
                                binding = DialogFragmentReviewChangesBinding.bind(view)

                                // A value set by the caller takes precedence. After recreation the
                                // field is back at -1, so the saved one is used. With neither, it
                                // stays -1 and the lookup below uses -1 as the key.
                                if (timestamp == -1L && savedInstanceState != null) {
                                    timestamp = savedInstanceState.getLong("Key.Timestamp")
                                }
                                // Null when the view model holds no entry for this timestamp.
                                groupsByKey = viewModel.groupsByTimestamp[timestamp]

                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null, and `missingId` still holds that view's
        // ID. For example, with no toolbar the message names `R.id.toolbar`.
        throw NullPointerException( "Missing required view with ID: " + view.resources.getResourceName( missingId ) )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with ( binding!! ) {
            // Disabled so that a pull gesture cannot start a refresh. It is set refreshing only to
            // show a spinner until `SetupTabsCoroutine` clears it.
            swipeRefresh.setProgressViewOffset( false, 0, resources.getDimensionPixelSize( R.dimen.editor_swipe_refresh_start ) )
            swipeRefresh.isEnabled = false
            swipeRefresh.isRefreshing = true
            buttonCancel.setOnClickListener { sendResult(false) }
            buttonOk.setOnClickListener { sendResult(true) }
        }
        // Main dispatcher, so `run` is back on the UI thread after its background step. The scope
        // is kept in a field so that `onDestroyView` can cancel it.
        scope = CoroutineScope( Dispatchers.Main ).apply {
            launch {
                SetupTabsCoroutine( this@ReviewChangesFragment ).run()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops `SetupTabsCoroutine` at its background step, so it does not go on to
        // touch `binding` or start fragments for a view that is gone.
        scope?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that `onCreateView` reads back.
        outState.putLong("Key.Timestamp", timestamp)
    }

    /**
     * Closes the dialog and answers the editor: true (OK) goes on to saving, false (Cancel) goes
     * back to editing. A session without a result holder gets no answer.
     */
    fun sendResult(save: Boolean) {
        dismiss()
        viewModel.reviewResults[timestamp]?.value = save
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

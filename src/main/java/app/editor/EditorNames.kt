/*
 * Holds no logic of its own: typealiases and extension properties give existing classes and
 * binding views the names that editor code uses. The getters read through the binding on every
 * access, so they return whatever view the binding holds at that moment. The two quick-action
 * getters read the quick-action layout's current configuration on each access.
 */
package app.editor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.nambimobile.widgets.efab.GarmeRexLayout
import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding
import net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding

// The per-group page of the editor, under the name the tabs and result listeners use.
typealias MetadataEditorFragment = TagEditFragment

// The row callbacks of the tag list: each redraws the row (or the removed row) it was made for.
typealias ReloadCallback = RefreshAdapterItemAction
typealias ProcessingCallback = RefreshAdapterItemAltAction
typealias ConfirmCallback = NotifyItemChangedAction
typealias DialogCallback = NotifyItemChangedOnToggleAction
typealias TagDeleteAction = RemoveTagRefreshAction

// The quick-action buttons: both open the date and time picker.
typealias EditorActionClickListener = ActionClickListener
/**
 * Both aliases name one class, so either name can be used where the other is expected.
 */
typealias EditorClickListener = ActionClickListener

// The editor screen's views under the names the editor's helpers use.
val FragmentEditorBinding.viewpager: ViewPager2 get() = viewPager
val FragmentEditorBinding.appbarLayout: AppBarLayout get() = appBarLayout
/**
 * These two have confusable names: loadingView is the progress indicator, and progressView is the
 * quick-action layout.
 */
val FragmentEditorBinding.loadingView: View get() = progressIndicator
val FragmentEditorBinding.progressView: GarmeRexLayout get() = viewGroupQuickActions
val FragmentEditorBinding.subtitleText: TextView get() = titleView
// the date quick actions of the quick-action layout (its options get fresh ids when added)
val FragmentEditorBinding.tagSectionButton: View get() = viewGroupQuickActions.currentConfiguration.c[0]
val FragmentEditorBinding.actionButton: View get() = viewGroupQuickActions.currentConfiguration.c[1]

// the tag list of a group page (the row handler reaches it through the page's nullable binding)
val FragmentEditorMetadataBinding?.tagList: View get() = this!!.recyclerView

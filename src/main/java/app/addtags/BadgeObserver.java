/*
 * Keeps a TabLayout tab's badge in step with an integer LiveData: a nonzero count creates or
 * updates the badge with that number and the app's badge colours, and a count of 0 removes any
 * existing badge.
 */
package app.addtags;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.databinding.AddTagsBinding;

/**
 * Shows the count as a badge on the tab, or removes the badge when the count is 0.
 */
public final class BadgeObserver implements Observer {
    public final AddTagsFragment fragment;
    /**
     * Index of the tab in fragment.binding.tabLayout; an out-of-range index makes getTabAt return
     * null and the change is ignored.
     */
    public final int tabIndex;

    public BadgeObserver(AddTagsFragment addTagsFragment, int tabIndex) {
        this.fragment = addTagsFragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer count = (Integer) obj;
        AddTagsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        int tabIndex = this.tabIndex;
        if (count == null || count.intValue() != 0) {
            AddTagsBinding addTagsBinding = fragment.binding;
            // The fragment's binding must be set while the observer is active; checkNotNull throws
            // if it has been cleared.
            Intrinsics.checkNotNull(addTagsBinding);
            TabLayout.Tab tabAt = addTagsBinding.tabLayout.getTabAt(tabIndex);
            if (tabAt != null) {
                BadgeDrawable badgeDrawable = tabAt.getOrCreateBadge();
                if (badgeDrawable != null) {
                    Boolean visible = Boolean.TRUE;
                    badgeDrawable.setVisible(visible);
                    // The second argument, false, shows the badge without restarting its
                    // animation.
                    badgeDrawable.setVisible(true, false);
                    Intrinsics.checkNotNull(count);
                    // Negative counts are clamped: -2 is shown as 0.
                    int max = Math.max(0, count.intValue());
                    // The number is set and the drawable invalidated only when it differs, so a
                    // repeated equal count sets no new number.
                    if (!badgeDrawable.hasNumber() || badgeDrawable.getNumber() != max) {
                        badgeDrawable.setNumber(max);
                        badgeDrawable.invalidateSelf();
                    }
                    // Colours are reapplied on every nonzero change and read through
                    // requireContext, which throws if the fragment is detached.
                    badgeDrawable.setBadgeTextColor(
                            ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.badge_text_color
                            )
                    );
                    int color = ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.badge_bg
                    );
                    badgeDrawable.setBackgroundColor(color);
                }
            }
        } else {
            AddTagsBinding addTagsBinding = fragment.binding;
            Intrinsics.checkNotNull(addTagsBinding);
            TabLayout.Tab tabAt = addTagsBinding.tabLayout.getTabAt(tabIndex);
            if (tabAt != null) {
                // The badge is removed only if one exists, so a 0 on a tab without a badge does
                // nothing.
                if (tabAt.getBadge() != null) {
                    tabAt.removeBadge();
                }
            }
        }
    }
}

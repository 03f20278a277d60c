/*
 * Restyles home-screen tabs as they gain or lose selection and keeps the pager in step. Both
 * selection callbacks route into updateTab, which finds the tab's position in the fragment's tab
 * layout and tints its custom view's text and two image buttons from the fragment's pageColors for
 * the selected or unselected state. On selection only, it then moves the view pager to that
 * position. Reselecting a tab changes nothing.
 */
package app.gallery2;

import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import net.garnovan.android.dalbevik.databinding.FragmentHomeBinding;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

public final class GalleryTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;

    public GalleryTabListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public final void updateTab(TabLayout.Tab tab, boolean setCurrentItem) {
        FragmentHomeBinding binding = fragment.getBinding();
        // The binding must still exist; checkNotNull throws if the fragment's view is gone.
        Intrinsics.checkNotNull(binding);
        int tabCount = binding.tabLayoutHome.getTabCount();
        // Stays 0 when the tab is not found, so selecting such a tab moves the pager to the first
        // page.
        int index = 0;
        for (int i = 0; i < tabCount; i++) {
            FragmentHomeBinding current = fragment.getBinding();
            Intrinsics.checkNotNull(current);
            if (Intrinsics.areEqual(current.tabLayoutHome.getTabAt(i), tab)) {
                index = i;
                break;
            }
        }
        if (null != tab && null != tab.getCustomView()) {
            MaterialTextView textView = tab.getCustomView().findViewById(R.id.text_view);
            if (null != textView)
                textView.setTextColor(((Number) fragment.pageColors.get(setCurrentItem ? 1 : 0).getFirst()).intValue());
        }
        ImageButton button = (null != tab && null != tab.getCustomView()) ? tab.getCustomView().findViewById(R.id.image_button) : null;
        if (null != button)
            button.setImageTintList(fragment.pageColors.get(setCurrentItem ? 1 : 0).getSecond());

        button = (null != tab && null != tab.getCustomView()) ? tab.getCustomView().findViewById(R.id.image_icon_button) : null;
        if (null != button)
            button.setImageTintList(fragment.pageColors.get(setCurrentItem ? 1 : 0).getSecond());

        if (setCurrentItem) {
            FragmentHomeBinding pagerBinding = fragment.getBinding();
            Intrinsics.checkNotNull(pagerBinding);
            // Example: selecting the third tab gives index 2, so page 2 is shown.
            pagerBinding.viewpagerHome.setCurrentItem(index);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        updateTab(tab, true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        updateTab(tab, false);
    }
}

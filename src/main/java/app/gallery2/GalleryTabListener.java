package app.gallery2;

import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.assetpacks.s0_2;

import internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

public final class GalleryTabListener implements TabLayout.d {
    public final HomeFragment fragment;

    public GalleryTabListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Recolours the tab's text and icon buttons with pageColors entry 1 when selected and entry 0
     * otherwise. When selected, it also moves the pager to the tab's position.
     */
    public final void updateTab(TabLayout.g_2 tab, boolean setCurrentItem) {
        s0_2 binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        int tabCount = ((TabLayout) binding.g).getTabCount();
        // If the tab is null or not found, index stays 0, so the pager goes to the first page.
        int index = 0;
        for (int i = 0; i < tabCount; i++) {
            s0_2 current = fragment.binding;
            Intrinsics.checkNotNull(current);
            if (Intrinsics.areEqual(((TabLayout) current.g).h(i), tab)) {
                index = i;
                break;
            }
        }
        // A tab with no custom view gets no recolouring, but the pager still switches.
        if (null != tab && null != tab.e) {
            MaterialTextView textView = tab.e.findViewById(R.id.text_view);
            if (null != textView)
                textView.setTextColor(((Number) fragment.pageColors.get(setCurrentItem ? 1 : 0).second).intValue());
        }
        ImageButton button = (null != tab && null != tab.e) ? tab.e.findViewById(R.id.image_button) : null;
        if (null != button)
            button.setImageTintList(fragment.pageColors.get(setCurrentItem ? 1 : 0).third);

        button = (null != tab && null != tab.e) ? tab.e.findViewById(R.id.image_icon_button) : null;
        if (null != button)
            button.setImageTintList(fragment.pageColors.get(setCurrentItem ? 1 : 0).third);

        if (setCurrentItem) {
            s0_2 pagerBinding = fragment.binding;
            Intrinsics.checkNotNull(pagerBinding);
            ((ViewPager2) pagerBinding.j).setCurrentItem(index);
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        // Highlights the tab and switches the pager to it.
        updateTab(tab, true);
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        // Restores the unselected colours without moving the pager.
        updateTab(tab, false);
    }
}

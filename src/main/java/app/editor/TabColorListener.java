/*
 * Recolours a group tab when it becomes selected or unselected, and on selection moves the
 * ViewPager to the same index. The tab's index is found by scanning the TabLayout, and that index
 * also picks the group by position among editorGroups' sorted keys. Tabs and keys must therefore
 * be in the same order. The text colour and icon tint come from fragment.colorStates, indexed by
 * dirty and selected state.
 */
package app.editor;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import app.exif.model.EditorGroup;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import net.garnovan.android.dalbevik.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final EditorFragment fragment;

    public TabColorListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    public final void updateTab(TabLayout.Tab tab, boolean selected) {
        View customView;
        View customView2;
        FragmentEditorBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        int tabCount = binding.tabLayout.getTabCount();
        int colorIndex = 0;
        int tabIndex = 0;
        // This is a linear search for the tab. If the tab is not found, including when it is null,
        // the index falls back to 0, so the first group and page are used.
        while (true) {
            if (tabIndex >= tabCount) {
                tabIndex = 0;
                break;
            }
            FragmentEditorBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            if (Intrinsics.areEqual(binding2.tabLayout.getTabAt(tabIndex), tab)) {
                break;
            } else {
                tabIndex++;
            }
        }
        TreeMap treeMap = fragment.editorGroups;
        if (treeMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editorGroups");
            throw null;
        }
        Set keySet = treeMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
        // elementAt throws if the tab index is past the last key, for example when there are more
        // tabs than groups.
        EditorGroup editorGroup = (EditorGroup) treeMap.get(CollectionsKt.elementAt(keySet, tabIndex));
        // The colour index is 2 for a dirty group plus 1 for selected: clean unselected 0, clean
        // selected 1, dirty unselected 2, dirty selected 3. colorStates therefore needs four
        // entries, each holding a text colour first and an icon tint second.
        int dirty = (editorGroup == null || !editorGroup.dirty) ? 0 : 1;
        ArrayList colorStates = fragment.colorStates;
        if (dirty != 0) {
            colorIndex += 2;
        }
        if (selected) {
            colorIndex++;
        }
        if (tab != null && (customView2 = tab.getCustomView()) != null) {
            MaterialTextView materialTextView = (MaterialTextView) customView2.findViewById(R.id.text_view);
            if (materialTextView != null) {
                materialTextView.setTextColor(((Number) ((Pair) colorStates.get(colorIndex)).getFirst()).intValue());
            }
        }
        ImageButton imageButton = (tab == null || (customView = tab.getCustomView()) == null) ? null : (ImageButton) customView.findViewById(R.id.image_button);
        if (imageButton != null) {
            imageButton.setImageTintList((ColorStateList) ((Pair) colorStates.get(colorIndex)).getSecond());
        }
        // Only selection moves the pager; unselecting a tab leaves the current page as it is.
        if (selected) {
            FragmentEditorBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * onTabSelected passes true and onTabUnselected passes false. onTabReselected is intentionally empty.
     */
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        updateTab(tab, true);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        updateTab(tab, false);
    }
}

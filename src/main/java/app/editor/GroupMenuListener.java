/*
 * Handles the popup menu of a group tab. Delete shows a confirmation dialog and leaves the work to
 * DeleteConfirmListener, while revert clears the group's dirty flag at once. Both paths then call
 * selectTab, which moves selection away from and back to the tabs involved so selection callbacks
 * fire again. They also hand the dirty-state LiveData for the fragment's timestamp to
 * ExifToolRunner.notifyObserver.
 */
package app.editor;

import android.view.MenuItem;

import androidx.activity.ExifToolRunner;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;

import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import app.exif.model.EditorGroup;
import kotlin.jvm.internal.Intrinsics;
import net.garnovan.android.dalbevik.R;

public final class GroupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final EditorFragment fragment;
    public final EditorGroup group;
    public final TabLayout.Tab tab;

    public GroupMenuListener(EditorFragment fragment, EditorGroup group, TabLayout.Tab tab) {
        this.fragment = fragment;
        this.group = group;
        this.tab = tab;
    }

    /**
     * The tab that is selected on entry is read first and passed to selectTab last in every case.
     */
    public final void selectTab(TabLayout.Tab tab) {
        FragmentEditorBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        FragmentEditorBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(binding2.tabLayout.getSelectedTabPosition());
        // If the target is already selected, selecting null unselects it; otherwise the target
        // itself is selected. Either way, the final call restores the original selection. Example:
        // with tab 1 selected and target tab 3, tab 3 is selected and then tab 1 again, so tab 3
        // gets both a selected and an unselected callback.
        if (Intrinsics.areEqual(selectedTab, tab)) {
            FragmentEditorBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.tabLayout.selectTab(null, true);
        } else {
            FragmentEditorBinding binding4 = fragment.binding;
            Intrinsics.checkNotNull(binding4);
            binding4.tabLayout.selectTab(tab, true);
        }
        FragmentEditorBinding binding5 = fragment.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.tabLayout.selectTab(selectedTab, true);
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // A null menu item yields a null id and matches neither branch. True is returned for every
        // item, so all clicks count as handled.
        Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        if (itemId != null && itemId.intValue() == R.id.action_delete) {
            String groupName = group != null ? group.name : null;
            // With a null group, the confirmation text is formatted with a null name.
            String message = fragment.getString(R.string.msg_group_delete_confirmation, groupName);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            fragment.showConfirmDialog(message, new DeleteConfirmListener(group, this, this.tab, fragment));
        } else if (itemId != null && itemId.intValue() == R.id.action_revert) {
            // Revert applies immediately with no confirmation, unlike delete.
            if (group != null) {
                group.dirty = false;
            }
            selectTab(this.tab);
            MutableLiveData<Boolean> dirtyState = fragment.getEditorViewModel().dirtyStates.get(fragment.timestamp);
            if (dirtyState != null) {
                ExifToolRunner.notifyObserver(dirtyState);
            }
        }
        return true;
    }
}

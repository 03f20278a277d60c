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

/**
 * Handles the popup menu for one group's tab. Every click returns true, including a null item or
 * an unknown id.
 */
public final class GroupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final EditorFragment fragment;
    public final EditorGroup group;
    public final TabLayout.Tab tab;

    public GroupMenuListener(EditorFragment editorFragment, EditorGroup editorGroup, TabLayout.Tab tab) {
        this.fragment = editorFragment;
        this.group = editorGroup;
        this.tab = tab;
    }

    /**
     * The tab that is selected on entry is read first and passed to l last in every case.
     */
    public final void selectTab(TabLayout.Tab tab) {
        EditorFragment editorFragment = this.fragment;
        FragmentEditorBinding binding = editorFragment.binding;
        Intrinsics.checkNotNull(binding);
        FragmentEditorBinding binding2 = editorFragment.binding;
        Intrinsics.checkNotNull(binding2);
        TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(binding2.tabLayout.getSelectedTabPosition());
        // If tab is already the selected one, null is passed first instead of tab.
        if (Intrinsics.areEqual(selectedTab, tab)) {
            FragmentEditorBinding binding3 = editorFragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.tabLayout.selectTab(null, true);
        } else {
            FragmentEditorBinding binding4 = editorFragment.binding;
            Intrinsics.checkNotNull(binding4);
            binding4.tabLayout.selectTab(tab, true);
        }
        FragmentEditorBinding binding5 = editorFragment.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.tabLayout.selectTab(selectedTab, true);
    }

    @Override // androidx.appcompat.widget.y0_2.a_2
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Integer numValueOf = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
        EditorGroup editorGroup2 = this.group;
        EditorFragment editorFragment = this.fragment;
        // Delete changes nothing until the confirm dialog is accepted. The group name may be null
        // in the message.
        if (numValueOf != null && numValueOf.intValue() == R.id.action_delete) {
            String str = editorGroup2 != null ? editorGroup2.name : null;
            String string = editorFragment.getString(R.string.msg_group_delete_confirmation, str);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            editorFragment.showConfirmDialog(string, new DeleteConfirmListener(editorGroup2, this, this.tab, editorFragment));
        } else if (numValueOf != null && numValueOf.intValue() == R.id.action_revert) {
            // Revert clears the flag at once, without confirmation. It then follows the same
            // selectTab and dirty-state sequence as DeleteConfirmListener.
            if (editorGroup2 != null) {
                editorGroup2.dirty = false;
            }
            selectTab(this.tab);
            MutableLiveData<Boolean> dirtyState = editorFragment.getEditorViewModel().dirtyStates.get(editorFragment.timestamp);
            if (dirtyState != null) {
                ExifToolRunner.notifyObserver(dirtyState);
            }
        }
        return true;
    }
}

/*
 * Runs when the user confirms deleting a group. It sets the group's dirty flag and makes the
 * GroupMenuListener re-run tab selection for the group's tab. Finally it passes the fragment's
 * dirty-state LiveData to ExifToolRunner.notifyObserver without assigning it a new value.
 */
package app.editor;

import android.content.DialogInterface;

import androidx.activity.ExifToolRunner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;

import app.exif.model.EditorGroup;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final EditorGroup group;
    public final GroupMenuListener listener;
    public final TabLayout.Tab tab;
    public final EditorFragment fragment;

    public DeleteConfirmListener(EditorGroup group, GroupMenuListener listener, TabLayout.Tab tab, EditorFragment fragment) {
        this.group = group;
        this.listener = listener;
        this.tab = tab;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupMenuListener groupMenuListener = this.listener;
        // Each captured reference except the group is required to be non-null and throws here
        // otherwise; a null group only skips the dirty flag.
        Intrinsics.checkNotNullParameter(groupMenuListener, "this$0");
        TabLayout.Tab tab = this.tab;
        Intrinsics.checkNotNullParameter(tab, "$tab");
        EditorFragment editorFragment = this.fragment;
        Intrinsics.checkNotNullParameter(editorFragment, "this$1");
        EditorGroup editorGroup = this.group;
        if (editorGroup != null) {
            editorGroup.dirty = true;
        }
        // Selection is cycled after the flag is set, so any selection listener sees the tab's new
        // dirty state.
        groupMenuListener.selectTab(tab);
        MutableLiveData<Boolean> dirtyState = editorFragment.getEditorViewModel().dirtyStates.get(editorFragment.timestamp);
        if (dirtyState != null) {
            ExifToolRunner.notifyObserver(dirtyState);
        }
    }
}

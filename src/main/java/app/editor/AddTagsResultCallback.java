/*
 * Handles a result Bundle from the add-tags screen for the editor fragment that created it. A
 * result is acted on only when it is non-null, its timestamp matches the fragment's and its
 * add-tags flag is set. The callback then clears the shared add-tags result and signals the
 * fragment's reload request. It also detaches the view-lifecycle observers from every group's
 * count, clears the selected group and reloads the tags.
 */
package app.editor;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.exif.model.EditorGroup;

public final class AddTagsResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditorFragment fragment;

    public AddTagsResultCallback(EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        Bundle bundle = (Bundle) result;
        // Bundles whose Key.Timestamp differs from this fragment's timestamp are ignored, as are
        // null bundles and bundles without the add-tags flag.
        if (bundle != null && bundle.getLong("Key.Timestamp") == this.fragment.timestamp && bundle.getBoolean("Key.AddTagsResult")) {
            // The stored result is reset to null, so a later delivery of it reaches this method as
            // null and is skipped by the check above.
            this.fragment.getEditorViewModel().addTagsResult.getValue().setValue(null);
            androidx.lifecycle.MutableLiveData<Boolean> reloadRequest = this.fragment.getEditorViewModel().reloadRequests.get(this.fragment.timestamp);
            if (reloadRequest != null) {
                reloadRequest.setValue(Boolean.TRUE);
            }
            EditorFragment editorFragment = this.fragment;
            TreeMap treeMap = editorFragment.editorGroups;
            if (treeMap != null) {
                // The observers on each group's count are dropped before the selection is cleared
                // and the tags are reloaded, so the old groups stop updating this view.
                for (EditorGroup editorGroup : (Collection<EditorGroup>) treeMap.values()) {
                    LiveData data = editorGroup.getCount();
                    LifecycleOwner viewLifecycleOwner = editorFragment.getViewLifecycleOwner();
                    // Remove every observer attached to the view lifecycle owner
                    data.removeObservers(viewLifecycleOwner);
                }
                editorFragment.setSelectedGroup(null);
                EditorFragment.reloadTags(this.fragment);
            } else {
                // Reached only when editorGroups is still unset; the call throws, so the throw
                // null after it never runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editorGroups");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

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

public final class AddTagsResultCallback extends ef.m_2 implements df.l_2 {
    public final EditorFragment fragment;

    public AddTagsResultCallback(EditorFragment editorFragment) {
        super(1);
        this.fragment = editorFragment;
    }

    @Override // df.l_2
    public final Object invoke(Object obj) {
        Bundle bundle2 = (Bundle) obj;
        // Acts only on a bundle carrying this fragment's timestamp and a true add-tags flag. A
        // null bundle or one stamped for another editor is ignored.
        if (bundle2 != null && bundle2.getLong("Key.Timestamp") == this.fragment.timestamp && bundle2.getBoolean("Key.AddTagsResult")) {
            ((androidx.lifecycle.s_2) this.fragment.getEditorViewModel().addTagsResult.getValue()).k(null);
            androidx.lifecycle.s_2<Boolean> reloadRequest = this.fragment.getEditorViewModel().reloadRequests.get(this.fragment.timestamp);
            if (reloadRequest != null) {
                reloadRequest.k(Boolean.TRUE);
            }
            EditorFragment editorFragment = this.fragment;
            TreeMap treeMap = editorFragment.editorGroups;
            if (treeMap != null) {
                for (EditorGroup editorGroup : (Collection<EditorGroup>) treeMap.values()) {
                    LiveData data = editorGroup.getCount();
                    LifecycleOwner viewLifecycleOwner = editorFragment.getViewLifecycleOwner();
                    // Remove every observer attached to the view lifecycle owner
                    LiveData.a("removeObservers");
                    // Every group drops the observers tied to the view lifecycle owner. This
                    // happens before the selection is cleared and the tags are reloaded.
                    Iterator iterator = data.b.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (((LiveData.c_2) entry.getValue()).j(viewLifecycleOwner)) {
                            data.i((Observer) entry.getKey());
                        }
                    }
                }
                editorFragment.setSelectedGroup(null);
                EditorFragment.reloadTags(this.fragment);
            } else {
                // editorGroups must already be set when this result arrives. A null map fails here
                // rather than skipping the reload.
                ef.k_2.j("editorGroups");
                throw null;
            }
        }
        return qe.s_2.a;
    }
}

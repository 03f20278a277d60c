package app.editor;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.models.EditorTag;

public final class FilterGroupsAction extends ef.m_2 implements df.l_2 {
    public final TagEditFragment owner;

    public FilterGroupsAction(TagEditFragment tagEditFragment) {
        super(1);
        this.owner = tagEditFragment;
    }

    @Override // df.l_2
    public final Object invoke(Object obj) {
        String str2 = (String) obj;
        // The query must not be null.
        ef.k_2.c(str2);
        ArrayList arrayList = this.owner.groupNames;
        // groupNames is cleared before the editorGroup check, so a null group leaves it empty when
        // the failure is thrown.
        arrayList.clear();
        ArrayList arrayList2 = new ArrayList();
        EditorGroup editorGroup = this.owner.editorGroup;
        if (editorGroup != null) {
            for (EditorTable editorTable : editorGroup.editorTables) {
                List<EditorTag> editorTags;
                // An empty query keeps every tag of a table. Otherwise only case-insensitive
                // matches are kept.
                if ((str2.length() > 0 ? 1 : 0) != 0) {
                    editorTags = new ArrayList<>();
                    for (EditorTag editorTag : editorTable.editorTags) {
                        // Keep tags whose name or label contains the query, ignoring case
                        if (th.p_2.u1(editorTag.name, str2, true) || th.p_2.u1(editorTag.exifTag.info.label, str2, true)) {
                            editorTags.add(editorTag);
                        }
                    }
                } else {
                    editorTags = editorTable.editorTags;
                }
                // A table with no remaining tags is left out entirely, both its header row and its
                // spinner entry.
                if (!editorTags.isEmpty()) {
                    // items is a flat list, each table followed by its tags, and groupNames holds
                    // one name per shown table in the same order. For example, two matches in one
                    // table give [table, tag, tag] and a single name.
                    arrayList2.add(editorTable);
                    arrayList.add(editorTable.name);
                    arrayList2.addAll(editorTags);
                }
            }
            ArrayList arrayList3 = this.owner.items;
            arrayList3.clear();
            arrayList3.addAll(arrayList2);
            com.google.android.play.core.assetpacks.n0_2 binding = this.owner.binding;
            ef.k_2.c(binding);
            RecyclerView.Adapter adapter = ((RecyclerView) binding.e).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            com.google.android.play.core.assetpacks.n0_2 binding2 = this.owner.binding;
            ef.k_2.c(binding2);
            ((AppCompatSpinner) binding2.f).setVisibility(arrayList.size() <= 1 ? 8 : 0);
            com.google.android.play.core.assetpacks.n0_2 binding3 = this.owner.binding;
            ef.k_2.c(binding3);
            Context context = ((AppCompatSpinner) binding3.f).getContext();
            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(context, R.layout.adapter_spinner_quick_go, arrayList);
            com.google.android.play.core.assetpacks.n0_2 binding4 = this.owner.binding;
            ef.k_2.c(binding4);
            ((AppCompatSpinner) binding4.f).setAdapter(spinnerAdapter);
            return qe.s_2.a;
        }
        ef.k_2.j("editorGroup");
        throw null;
    }
}

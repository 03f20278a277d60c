/*
 * Rebuilds the tag list of a TagEditFragment for a search query. For each table of the owner's
 * editor group it keeps the tags that match the query. When any tags remain, it appends the table
 * as a header row followed by those tags and records the table name. The flat row list then
 * replaces the owner's items, and the list adapter is told the whole data set changed. A spinner
 * of the collected table names is rebuilt, and it is shown only when there are two or more names.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.exif.model.EditorGroup;
import app.exif.model.EditorTable;
import net.garnovan.android.dalbevik.R;
import net.garnovan.android.dalbevik.models.EditorTag;

public final class FilterGroupsAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final TagEditFragment owner;

    public FilterGroupsAction(TagEditFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(String query) {
        // The query must be non-null; a null query fails here before groupNames is cleared.
        kotlin.jvm.internal.Intrinsics.checkNotNull(query);
        ArrayList groupNames = this.owner.groupNames;
        groupNames.clear();
        ArrayList rows = new ArrayList();
        EditorGroup editorGroup = this.owner.editorGroup;
        if (editorGroup != null) {
            for (EditorTable editorTable : editorGroup.editorTables) {
                List<EditorTag> editorTags;
                // An empty query skips filtering and reuses the table's own tag list unchanged.
                if (query.length() > 0) {
                    editorTags = new ArrayList<>();
                    for (EditorTag editorTag : editorTable.editorTags) {
                        // Keep tags whose name or label contains the query, ignoring case
                        if (kotlin.text.StringsKt.contains(editorTag.name, query, true) || kotlin.text.StringsKt.contains(editorTag.tagWithItems.tag.getDisplayName(), query, true)) {
                            editorTags.add(editorTag);
                        }
                    }
                } else {
                    editorTags = editorTable.editorTags;
                }
                // Tables with no remaining tags get neither a header row nor a spinner entry, so
                // names and headers stay in step. For example, table A with 1 match out of 3 tags
                // and table B with 0 matches give rows [A, matching tag] and names [A].
                if (!editorTags.isEmpty()) {
                    rows.add(editorTable);
                    groupNames.add(editorTable.name);
                    rows.addAll(editorTags);
                }
            }
            // The owner's items list is refilled in place with the new rows, and
            // notifyDataSetChanged then redraws the whole list, because rows may have been added
            // or removed anywhere.
            ArrayList items = this.owner.items;
            items.clear();
            items.addAll(rows);
            net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding = this.owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding2 = this.owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
            // With zero or one table name the spinner is hidden; for example, a query that matches
            // tags in only one table hides it.
            binding2.spinner.setVisibility(groupNames.size() <= 1 ? View.GONE : View.VISIBLE);
            net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding3 = this.owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
            Context context = binding3.spinner.getContext();
            // The spinner adapter is built over groupNames, the owner's list that was cleared and
            // refilled during this call.
            ArrayAdapter spinnerAdapter = new ArrayAdapter<>(context, R.layout.adapter_spinner_quick_go, groupNames);
            net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding4 = this.owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
            binding4.spinner.setAdapter(spinnerAdapter);
            return kotlin.Unit.INSTANCE;
        }
        // Reached only when editorGroup is still null; the call throws, so the throw null never
        // runs.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("editorGroup");
        throw null;
    }
}

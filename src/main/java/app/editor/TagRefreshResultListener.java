package app.editor;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.exif.model.EditorTable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.models.EditorTag;

import java.util.Iterator;

/**
 * Re-applies a tag's current value after another screen reports a change, then redraws the tag's
 * row.
 */
public final class TagRefreshResultListener extends Lambda<Unit> implements Function1<Bundle, Unit> {

    public final TagEditFragment fragment;

    public TagRefreshResultListener(TagEditFragment metadataEditorFragment) {
        super(1);
        this.fragment = metadataEditorFragment;
    }

    @Override
    public final Unit invoke(Bundle bundle) {
        // Only results carrying this fragment's timestamp and group name are handled. getLong
        // gives 0 when the key is missing.
        if (bundle != null && 
            fragment.timestamp == bundle.getLong("Key.Timestamp") 
            && Intrinsics.areEqual(fragment.groupName, bundle.getString("Key.GroupName"))
        ) {
            String tableName = bundle.getString("Key.TableName");
            String tagName = bundle.getString("Key.TagName");
            // A missing position defaults to 0.
            int position = bundle.getInt("Key.Position");
            Iterator<EditorTable> it1 = fragment.editorGroup.tables.iterator();
            Object obj;
            while (true) {
                if (it1.hasNext()) {
                    obj = it1.next();
                    EditorTable table = (EditorTable) obj;
                    if (Intrinsics.areEqual(table.tableWithTags.table.name, tableName)) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            EditorTable table2 = (EditorTable) obj;
            // If the table or the tag is not found, nothing is re-applied or redrawn.
            if (table2 != null && table2.tags != null) {
                Iterator<EditorTag> it2 = table2.tags.iterator();
                Object obj2;
                while (true) {
                    if (it2.hasNext()) {
                        obj2 = it2.next();
                        EditorTag tag = (EditorTag) obj2;
                        if (Intrinsics.areEqual(tag.name, tagName)) {
                            break;
                        }
                    } else {
                        obj2 = null;
                        break;
                    }
                }
                EditorTag tag2 = (EditorTag) obj2;
                if (tag2 != null) {
                    // The tag's own value and display value are passed back unchanged.
                    fragment.applyEditedValue(tag2, tag2.value, tag2.getDisplayValue());
                    RecyclerView.Adapter adapter = fragment.binding.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            fragment.getViewModel().refreshResult.getValue().setValue(null);
        }
        return Unit.INSTANCE;
    }

}

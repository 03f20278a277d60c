/*
 * Handles a refresh result for the tag edit screen. It acts only when the bundle's timestamp and
 * group name match the fragment. It then finds the named table in the fragment's editor group and
 * the named tag in that table. It re-applies the tag's current value and display value and redraws
 * the row at the given position. Only a matching bundle resets the fragment's refresh result to
 * null; bundles for another timestamp or group leave it untouched.
 */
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

public final class TagRefreshResultListener extends Lambda<Unit> implements Function1<Bundle, Unit> {

    public final TagEditFragment fragment;

    public TagRefreshResultListener(TagEditFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Bundle bundle) {
        // Bundle defaults apply to missing keys: an absent Key.Timestamp reads as 0 and an absent
        // Key.Position as 0, so these keys are not rejected outright.
        if (bundle != null && 
            fragment.timestamp == bundle.getLong("Key.Timestamp") 
            && Intrinsics.areEqual(fragment.groupName, bundle.getString("Key.GroupName"))
        ) {
            String tableName = bundle.getString("Key.TableName");
            String tagName = bundle.getString("Key.TagName");
            int position = bundle.getInt("Key.Position");
            // Picks the first table whose underlying table name equals the bundle's. Because
            // areEqual treats two nulls as equal, a missing name matches only a table whose name
            // is null.
            Iterator<EditorTable> tables = fragment.editorGroup.tables.iterator();
            Object foundTable;
            while (true) {
                if (tables.hasNext()) {
                    foundTable = tables.next();
                    EditorTable candidate = (EditorTable) foundTable;
                    if (Intrinsics.areEqual(candidate.tableWithTags.table.name, tableName)) {
                        break;
                    }
                } else {
                    foundTable = null;
                    break;
                }
            }
            EditorTable table = (EditorTable) foundTable;
            // If the table or tag is not found, nothing is applied or redrawn, but the reset below
            // still runs.
            if (table != null && table.tags != null) {
                Iterator<EditorTag> tags = table.tags.iterator();
                Object foundTag;
                while (true) {
                    if (tags.hasNext()) {
                        foundTag = tags.next();
                        EditorTag candidate = (EditorTag) foundTag;
                        if (Intrinsics.areEqual(candidate.name, tagName)) {
                            break;
                        }
                    } else {
                        foundTag = null;
                        break;
                    }
                }
                EditorTag tag = (EditorTag) foundTag;
                if (tag != null) {
                    // Passes the tag's own current value and display value rather than a new edit.
                    fragment.applyEditedValue(tag, tag.value, tag.getDisplayValue());
                    // Only the one row is refreshed, and only if an adapter is set.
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

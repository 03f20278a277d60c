/*
 * Reacts to a new badge count for the tab at a fixed position by updating that tab's badge text.
 * It then sums the counts of every editor group and sets the fragment's dirty state to whether
 * that sum is positive. The dirty flag is recomputed from all groups, not from the incoming value
 * alone.
 */
package app.editor;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.s_2;

import com.google.android.material.tabs.TabLayout;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import app.exif.model.EditorGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import net.garnovan.android.dalbevik.R;

public final class BadgeUpdateAction extends Lambda implements Function1 {
    public final EditorFragment fragment;
    public final int position;

    public BadgeUpdateAction(int position, EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Integer badgeCount = (Integer) value;
        EditorFragment editorFragment = this.fragment;
        FragmentEditorBinding binding = editorFragment.binding;
        Intrinsics.checkNotNull(binding);
        TabLayout.Tab tab = binding.tabLayout.getTabAt(this.position);
        View customView;
        // A missing tab, custom view or badge view skips only the badge update; the dirty-state
        // step below still runs.
        TextView textView = (tab == null || (customView = tab.getCustomView()) == null) ? null : (TextView) customView.findViewById(R.id.text_view_badge);
        if (textView != null) {
            // The badge is hidden (GONE) only for exactly 0. Any other value, including null,
            // is shown as text.
            if (badgeCount == null || badgeCount.intValue() != 0) {
                textView.setText(String.valueOf(badgeCount));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        TreeMap treeMap = editorFragment.editorGroups;
        if (treeMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editorGroups");
            throw null;
        }
        Collection collectionValues = treeMap.values();
        Intrinsics.checkNotNullExpressionValue(collectionValues, "<get-values>(...)");
        Iterator it = collectionValues.iterator();
        int total = 0;
        // A group whose count LiveData holds no value counts as 0. For example, counts 2, none and
        // 3 give a total of 5, so dirty becomes true.
        while (it.hasNext()) {
            EditorGroup editorGroup = (EditorGroup) it.next();
            Number count = (Integer) editorGroup.getCount().getValue();
            if (count == null) {
                count = 0;
            }
            Intrinsics.checkNotNull(count);
            total += count.intValue();
        }
        // If the view model has no dirty-state entry for this timestamp, nothing is set.
        androidx.lifecycle.MutableLiveData<Boolean> dirtyState = editorFragment.getEditorViewModel().dirtyStates.get(editorFragment.timestamp);
        if (dirtyState != null) {
            dirtyState.setValue(total > 0);
        }
        return Unit.INSTANCE;
    }
}

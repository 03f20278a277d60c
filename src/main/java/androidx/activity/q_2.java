/*
 * Finds a view by id below a root without checking the root itself. Each direct child's subtree is
 * searched in child order, and the first hit is returned.
 */
package androidx.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * The app's own members of this merged holder of static methods: the view-binding lookup that
 * hand-written bindings use.
 */
public final class q_2 {
    private q_2() {
    }

    /** ViewBindings.findChildViewById: the view with this id among rootView's children, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T W(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                // The cast is unchecked, so a wrong T fails with ClassCastException where the
                // caller uses the result.
                return (T) view;
            }
        }
        return null;
    }
}

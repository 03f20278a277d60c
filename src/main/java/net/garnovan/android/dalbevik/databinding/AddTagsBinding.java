/*
 * Binds the add-tags dialog's views by inflating its layout and looking up each required view by
 * id. inflate never lets the inflater attach the view and adds the root to the parent afterwards,
 * only when asked. The private constructor then resolves every view. A layout missing one of the
 * ids therefore fails at binding time, not on first use. toolbar and viewPager are extra fields
 * holding the same objects as toolbarSearch and viewpager.
 */
package net.garnovan.android.dalbevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import net.garnovan.android.dalbevik.R;

/**
 * The views of the add-tags dialog (dialog_fragment_add_tags). The dialog's helpers know the
 * toolbar (with the search item) also as toolbar and the pager also as viewPager.
 */
public final class AddTagsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbarSearch;
    public final MaterialToolbar toolbar;
    public final TabLayout tabLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final ViewPager2 viewpager;
    public final ViewPager2 viewPager;
    public final MaterialButton buttonCancel;
    public final MaterialButton buttonOk;

    private AddTagsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbarSearch = find(rootView, R.id.toolbar_search);
        this.toolbar = toolbarSearch;
        this.tabLayout = find(rootView, R.id.tab_layout);
        this.swipeRefresh = find(rootView, R.id.swipe_refresh);
        this.viewpager = find(rootView, R.id.viewpager);
        this.viewPager = viewpager;
        this.buttonCancel = find(rootView, R.id.button_cancel);
        this.buttonOk = find(rootView, R.id.button_ok);
    }

    /**
     * The generic return type lets each field take its own view type without a cast at the call
     * site.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message names the missing view by its resource name, so the broken layout entry
            // can be found.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AddTagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_add_tags, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast expects the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new AddTagsBinding((LinearLayout) root);
    }
}

package app.addtags;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;

/**
 * Search box listener for AddTagsFragment. The query is published through the shared view model
 * entry keyed by the fragment's timestamp.
 */
public final class SearchQueryListener implements SearchView.m_2 {
    public final AddTagsFragment fragment;

    public SearchQueryListener(AddTagsFragment addTagsFragment) {
        this.fragment = addTagsFragment;
    }

    @Override
    public final boolean C(String str) {
        // While the user types, only a cleared box is published; any other text waits for D.
        // Returning false leaves the SearchView's own handling in place.
        if (str == null || str.length() == 0) {
            int i = AddTagsFragment.NO_VALUE;
            AddTagsFragment addTagsFragment = this.fragment;
            androidx.lifecycle.s_2<String> mutableLiveData = addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
            if (mutableLiveData != null) {
                mutableLiveData.k("");
            }
        }
        return false;
    }

    @Override
    public final boolean D(String str) {
        AddTagsFragment addTagsFragment = this.fragment;
        if (str != null) {
            int i = AddTagsFragment.NO_VALUE;
            LiveData liveData = (androidx.lifecycle.s_2<String>) addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
            // An unchanged query is not posted again, so observers do not rerun for the same text.
            if (!ef.k_2.b(str, liveData != null ? (String) liveData.d() : null)) {
                androidx.lifecycle.s_2<String> mutableLiveData = addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
                if (mutableLiveData != null) {
                    mutableLiveData.k(str);
                }
            }
        }
        // Focus is cleared even when the text is null.
        SearchView searchView = addTagsFragment.searchView;
        if (searchView != null) {
            searchView.clearFocus();
        }
        return true;
    }
}

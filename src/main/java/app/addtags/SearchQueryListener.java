/*
 * Sends SearchView text to the shared view model's query LiveData, picked by the fragment's
 * timestamp, so each fragment reads its own query stream. A submit publishes the text and takes
 * focus off the box.
 */
package app.addtags;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final AddTagsFragment fragment;

    public SearchQueryListener(AddTagsFragment addTagsFragment) {
        this.fragment = addTagsFragment;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        // While the user types, only a cleared box is published; any other text waits for submit.
        // Returning false leaves the SearchView's own handling in place.
        if (str == null || str.length() == 0) {
            AddTagsFragment addTagsFragment = this.fragment;
            // If no LiveData is registered under this timestamp, the clear is dropped.
            androidx.lifecycle.MutableLiveData<String> mutableLiveData = addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
            if (mutableLiveData != null) {
                mutableLiveData.setValue("");
            }
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        AddTagsFragment addTagsFragment = this.fragment;
        if (str != null) {
            LiveData liveData = addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
            // Publishes only when the text differs from the current value, so submitting the same
            // query twice does not notify observers again. A null current value counts as
            // different.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(str, liveData != null ? (String) liveData.getValue() : null)) {
                androidx.lifecycle.MutableLiveData<String> mutableLiveData = addTagsFragment.getSharedViewModel().searchQueries.get(addTagsFragment.timestamp);
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(str);
                }
            }
        }
        SearchView searchView = addTagsFragment.searchView;
        if (searchView != null) {
            searchView.clearFocus();
        }
        // Returning true marks the submit as handled, so the SearchView takes no default action.
        return true;
    }
}

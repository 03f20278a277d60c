/*
 * Feeds SearchView text into the search-query LiveData kept in the view model under the fragment's
 * timestamp. While typing, only clearing the box has an effect, resetting the query to "".
 * Submitting stores the text and then removes focus from the fragment's search view.
 */
package app.editor;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final EditorFragment fragment;

    public SearchQueryListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        EditorFragment editorFragment = this.fragment;
        // Partial non-empty text is not pushed. Returning false leaves the text change to the
        // SearchView's default handling.
        if (str == null || str.length() == 0) {
            MutableLiveData<String> searchQuery = editorFragment.getEditorViewModel().searchQueries.get(editorFragment.timestamp);
            if (searchQuery != null) {
                searchQuery.setValue("");
            }
        }
        return false;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        EditorFragment editorFragment = this.fragment;
        // A null submission skips the update but still clears focus. Returning true marks the
        // submit as handled.
        if (str != null) {
            LiveData currentQuery = editorFragment.getEditorViewModel().searchQueries.get(editorFragment.timestamp);
            // The entry is updated only when the text differs from what getValue() returns, so
            // resubmitting the same query does nothing.
            if (!Intrinsics.areEqual(str, currentQuery != null ? (String) currentQuery.getValue() : null)) {
                // A timestamp with no entry in searchQueries leaves nothing to update.
                MutableLiveData<String> searchQuery = editorFragment.getEditorViewModel().searchQueries.get(editorFragment.timestamp);
                if (searchQuery != null) {
                    searchQuery.setValue(str);
                }
            }
        }
        SearchView searchView = editorFragment.searchView;
        if (searchView != null) {
            searchView.clearFocus();
        }
        return true;
    }
}

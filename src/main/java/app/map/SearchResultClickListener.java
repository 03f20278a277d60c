/*
 * Item click handler for the dialog's search results. It hides the soft keyboard and clears focus
 * from the search field, then looks up the clicked NamedLocation in the adapter and animates the
 * map camera to it at zoom 17.
 */
package app.map;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.exif.model.NamedLocation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final MapPickerDialog fragment;

    @Override //  android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        MapPickerDialog dialog = this.fragment;
        if (dialog.searchView != null) {
            // hide the keyboard and leave the search field
            View view2 = dialog.searchView;
            InputMethodManager inputMethodManager = dialog.inputMethodManager;
            // The search view's window token picks the window whose input method is hidden, and
            // flag 0 adds no condition to hiding it.
            inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
            SearchView searchView = dialog.searchView;
            searchView.clearFocus();
        }
        // An out-of-range position or a failing lookup or camera call is caught and ignored, so
        // the click then leaves the map where it was.
        try {
            SearchResultAdapter searchResultAdapter = dialog.searchResultAdapter;
            if (searchResultAdapter != null) {
                // The position indexes the adapter's items list directly.
                NamedLocation namedLocation = (NamedLocation) (searchResultAdapter.items.get(i));
                GoogleMap googleMap = dialog.googleMap;
                if (googleMap != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(namedLocation.location, 17.0f));
                    return;
                }
                return;
            }
        } catch (Exception ignored) {
        }

    }

    public SearchResultClickListener(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}

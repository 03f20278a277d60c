/*
 * Long-press handler for search results. It passes the pressed position to the dialog's
 * onSearchResultSelected and returns that result, which tells the list whether the press was
 * consumed.
 */
package app.map;

import android.view.View;
import android.widget.AdapterView;

public final class SearchResultLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MapPickerDialog fragment;

    @Override //  android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        MapPickerDialog dialog = fragment;
        return dialog.onSearchResultSelected(i);
    }

    public SearchResultLongClickListener(MapPickerDialog fragment) {
        this.fragment = fragment;
    }
}

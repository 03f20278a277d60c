/*
 * Click handler for one row of a SearchResultAdapter. The row position is fixed when the handler
 * is built and passed to the adapter's onResultSelected on each click.
 */
package app.map;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;

    public final SearchResultAdapter adapter;

    @Override //  android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchResultAdapter searchResultAdapter = this.adapter;
        searchResultAdapter.onResultSelected.invoke(position);
    }

    public ItemClickListener(SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

/*
 * Only groups a RecyclerView row holder and the listener a row calls with its position; nothing
 * here binds data.
 */
package app.viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The viewer's item list as FabOptionClickRouter (kind 4) reads it: a row reports a click to its
 * Listener with the row's position. No screen of the app builds the list; only the members called
 * are here.
 */
public final class ViewItemAdapter {
    /**
     * Private, so the outer class is never instantiated and only serves as a container for the
     * nested types.
     */
    private ViewItemAdapter() {
    }

    public static final class ViewItemHolder extends RecyclerView.ViewHolder {
        public ViewItemHolder(View itemView) {
            super(itemView);
        }

        public interface Listener {
            void onItemClick(int position);
        }
    }
}

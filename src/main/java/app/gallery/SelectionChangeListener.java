/*
 * Forwards checkbox toggles on an album row to the shared callback as SELECTION_CHANGED, passing
 * the row's current adapter position and the new checked state as the value.
 */
package app.gallery;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function3;

public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function3 callback;
    public final AlbumsAdapter.AlbumViewHolder viewHolder;

    public SelectionChangeListener(ActionDispatcher actionDispatcher, AlbumsAdapter.AlbumViewHolder albumViewHolder) {
        this.callback = actionDispatcher;
        this.viewHolder = albumViewHolder;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The position is read when the event fires, not stored, so a holder rebound to another
        // row reports that row's position.
        callback.invoke(AlbumsAdapter.AlbumAction.SELECTION_CHANGED, Integer.valueOf(this.viewHolder.getBindingAdapterPosition()), Boolean.valueOf(isChecked));
    }
}

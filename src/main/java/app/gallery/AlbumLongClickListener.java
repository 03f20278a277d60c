/*
 * Turns a long press on an album row into an ITEM_LONG_CLICKED call on the shared callback,
 * passing the row's current adapter position and no value.
 */
package app.gallery;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class AlbumLongClickListener implements View.OnLongClickListener {
    /**
     * Typed as Function3, but the constructor only ever stores an ActionDispatcher here.
     */
    public final Function3 callback;
    public final AlbumsAdapter.AlbumViewHolder viewHolder;

    public AlbumLongClickListener(ActionDispatcher actionDispatcher, AlbumsAdapter.AlbumViewHolder albumViewHolder) {
        this.callback = actionDispatcher;
        this.viewHolder = albumViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        callback.invoke(AlbumsAdapter.AlbumAction.ITEM_LONG_CLICKED, Integer.valueOf(this.viewHolder.getBindingAdapterPosition()), null);
        // Returning true consumes the long press.
        return true;
    }
}

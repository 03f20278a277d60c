/*
 * Routes album-row events to the adapter's dispatcher. Row listeners call invoke with an action,
 * the row position and an optional value, and the dispatcher receives these together with the
 * album at that position.
 */
package app.gallery;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActionDispatcher extends Lambda implements Function3 {
    /**
     * Both the dispatcher and the albums list are read from this adapter on every event.
     */
    public final AlbumsAdapter adapter;

    public ActionDispatcher(AlbumsAdapter albumsAdapter) {
        super(3);
        this.adapter = albumsAdapter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object rawAction, Object rawPosition, Object value) {
        AlbumsAdapter.AlbumAction albumAction = (AlbumsAdapter.AlbumAction) rawAction;
        int position = ((Number) rawPosition).intValue();
        AlbumsAdapter albumsAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(albumAction, "action");
        try {
            // The album is looked up by the same position the event carries, so the dispatcher
            // gets both the index and the item.
            albumsAdapter.dispatcher.onAlbumAction(albumAction, position, albumsAdapter.albums.get(position), value);
        } catch (ArrayIndexOutOfBoundsException unused) {
        }
        return Unit.INSTANCE;
    }
}

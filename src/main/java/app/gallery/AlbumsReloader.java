/*
 * Refreshes whatever the albums screen currently shows when a new album snapshot arrives. With no
 * cached albums it loads them from scratch, and at the top level it reapplies the filter to the
 * cache. Inside an album it unchecks and clears the selection, redraws the affected rows, and
 * reopens the cached album with the same display name.
 */
package app.gallery;

import androidx.activity.ExifToolRunner;

import app.exif.model.AlbumSnapshot;
import app.exif.model.MediaObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class AlbumsReloader extends Lambda implements Function1 {
    public final AlbumsAdapter adapter;
    public final GalleryFragment fragment;

    public AlbumsReloader(GalleryFragment galleryFragment, AlbumsAdapter albumsAdapter) {
        super(1);
        this.fragment = galleryFragment;
        this.adapter = albumsAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AlbumSnapshot snapshot = (AlbumSnapshot) obj;
        GalleryFragment galleryFragment = this.fragment;
        ArrayList<MediaObject> albums = galleryFragment.cachedAlbums;
        if (albums == null) {
            GalleryFragment.loadAlbums(galleryFragment);
        } else if (galleryFragment.selectedAlbum == null) {
            galleryFragment.applyFilter(albums);
        } else {
            List<MediaObject> selected = (List) galleryFragment.getSelectedItems().getValue();
            Object found = null;
            if (selected != null) {
                // For each selected item, the first adapter row equal to it is redrawn so its
                // checkbox shows unchecked. A selected item that no adapter row equals causes no
                // redraw.
                for (MediaObject item : selected) {
                    int index = 0;
                    item.checked = false;
                    AlbumsAdapter adapter = this.adapter;
                    for (Object album : adapter.albums) {
                        int next = index + 1;
                        // Guards the row counter against wrapping negative, throwing instead of
                        // passing a bad index to notifyItemChanged.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (Intrinsics.areEqual((MediaObject) album, item)) {
                            adapter.notifyItemChanged(index);
                            break;
                        }
                        index = next;
                    }
                }
            }
            // The list is cleared only after the rows were redrawn, because the loop above
            // iterates over it.
            List<MediaObject> selected2 = (List) galleryFragment.getSelectedItems().getValue();
            if (selected2 != null) {
                selected2.clear();
            }
            ExifToolRunner.notifyObserver(galleryFragment.getSelectedItems());
            MediaObject selectedAlbum = galleryFragment.selectedAlbum;
            if (selectedAlbum != null) {
                Iterable allAlbums = galleryFragment.cachedAlbums;
                if (allAlbums == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("albums");
                    throw null;
                }
                // Reopen the album that has the same name as the selected one
                for (Object album : allAlbums) {
                    // The match is by displayName rather than identity, so an equally named album
                    // object in the cache is found even when it is not the same instance as
                    // selectedAlbum. If no name matches, nothing is opened.
                    if (Intrinsics.areEqual(((MediaObject) album).displayName, selectedAlbum.displayName)) {
                        found = album;
                        break;
                    }
                }
                MediaObject mediaObject = (MediaObject) found;
                if (mediaObject != null) {
                    // Example: if selectedAlbum is named Camera and the cache holds an album named
                    // Camera, that cached album is opened, with its own children.
                    GalleryFragment.openAlbum(galleryFragment, mediaObject);
                }
            }
        }
        return Unit.INSTANCE;
    }
}

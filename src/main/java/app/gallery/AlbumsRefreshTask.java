/*
 * Resets the albums screen to its top level once an album list is ready. It restores the title,
 * stops the refresh spinner, shows a disabled home button, hides select-all and clears the
 * selection. It then stores the list in the fragment's album cache, applies the filter to it and
 * restores the scroll position. PostAlbumsTask queues it on the recycler view, so it runs later on
 * the UI thread.
 */
package app.gallery;

import android.view.View;

import androidx.activity.ExifToolRunner;

import app.databinding.AlbumsFragmentBinding;
import app.exif.model.MediaObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.dalbevik.R;

public final class AlbumsRefreshTask implements Runnable {
    public final GalleryFragment fragment;
    public final ArrayList<MediaObject> mediaStoreAlbums;
    /**
     * When true, the given list always replaces the cache. When false, it is used only if no
     * albums are cached yet.
     */
    public final boolean replaceAlbums;

    public AlbumsRefreshTask(GalleryFragment galleryFragment, boolean replaceAlbums, ArrayList<MediaObject> mediaStoreAlbums) {
        this.fragment = galleryFragment;
        this.replaceAlbums = replaceAlbums;
        this.mediaStoreAlbums = mediaStoreAlbums;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GalleryFragment fragment = this.fragment;
        ArrayList<MediaObject> mediaStoreAlbums = this.mediaStoreAlbums;
        // Every binding read is checked with checkNotNull, so running while the fragment's binding
        // is null throws NullPointerException.
        AlbumsFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        String string = fragment.getString(R.string.albums);
        binding.titleText.setText(string);
        AlbumsFragmentBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.swipeRefresh.setRefreshing(false);
        AlbumsFragmentBinding binding3 = fragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.navigationButton.setImageResource(R.drawable.ic_home_24dp);
        AlbumsFragmentBinding binding4 = fragment.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.navigationButton.setEnabled(false);
        AlbumsFragmentBinding binding5 = fragment.binding;
        Intrinsics.checkNotNull(binding5);
        binding5.selectAllButton.setVisibility(View.GONE);
        // Uncheck and drop the current selection
        List<MediaObject> selected = (List) fragment.getSelectedItems().getValue();
        if (selected != null) {
            for (MediaObject album : selected) {
                // The flags are cleared while the items are still in the list. Clearing the list
                // first would leave these objects marked as checked.
                album.checked = false;
            }
        }
        List<MediaObject> selected2 = (List) fragment.getSelectedItems().getValue();
        if (selected2 != null) {
            selected2.clear();
        }
        // The list was changed in place, so the holder itself is handed to notifyObserver once
        // both steps are done.
        ExifToolRunner.notifyObserver(fragment.getSelectedItems());
        // Example: if albums are already cached and replaceAlbums is false, the mediaStoreAlbums
        // argument is ignored and the cached albums are shown again.
        if (fragment.cachedAlbums == null || this.replaceAlbums) {
            fragment.cachedAlbums = mediaStoreAlbums;
        }
        ArrayList<MediaObject> albums = fragment.cachedAlbums;
        // This can only be null here if mediaStoreAlbums was null. In that case it throws an
        // uninitialized-property exception for albums.
        if (albums == null) {
            Intrinsics.throwUninitializedPropertyAccessException("albums");
            throw null;
        }
        fragment.applyFilter(albums);
        AlbumsFragmentBinding binding6 = fragment.binding;
        Intrinsics.checkNotNull(binding6);
        // The scroll position is restored only after the filtered list has been applied.
        binding6.recyclerView.scrollToPosition(fragment.getScrollPosition());
    }
}

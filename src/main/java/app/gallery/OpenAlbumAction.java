/*
 * Switches the albums screen into one album. It stops the refresh spinner, shows a back arrow and
 * the select-all button, and passes the album's children through the fragment's filter. It then
 * titles the screen with the album title and the number of children that passed the filter.
 */
package app.gallery;

import android.view.View;

import app.databinding.AlbumsFragmentBinding;
import app.exif.model.MediaObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import net.garnovan.android.dalbevik.R;

import kotlin.Unit;

public final class OpenAlbumAction extends Lambda implements Function0 {
    public final MediaObject album;
    public final GalleryFragment fragment;

    public OpenAlbumAction(GalleryFragment galleryFragment, MediaObject mediaObject) {
        super(0);
        this.fragment = galleryFragment;
        this.album = mediaObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GalleryFragment galleryFragment = this.fragment;
        AlbumsFragmentBinding binding = galleryFragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.swipeRefresh.setRefreshing(false);
        AlbumsFragmentBinding binding2 = galleryFragment.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.navigationButton.setImageResource(R.drawable.ic_arrow_back_24dp);
        AlbumsFragmentBinding binding3 = galleryFragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.selectAllButton.setVisibility(View.VISIBLE);
        MediaObject album = this.album;
        // The count in the title comes from this filtered result, not from album.children. For
        // example, 10 children of which 4 pass the filter give a count of 4.
        ArrayList<MediaObject> list = galleryFragment.applyFilter(album.children);
        AlbumsFragmentBinding binding4 = galleryFragment.binding;
        Intrinsics.checkNotNull(binding4);
        String string = galleryFragment.getString(R.string.gallery_title_album, album.title, Integer.valueOf(list.size()));
        binding4.titleText.setText(string);
        return Unit.INSTANCE;
    }
}

package app.gallery;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.AlbumsFragmentBinding;

import df.Function0;

import ef.Intrinsics;
import ef.Lambda;

import qe.Unit;

/**
 * Turns the swipe-refresh spinner on. It reads fragment.binding, so it is valid only while the
 * fragment's view exists.
 */
public final class ShowLoadingSpinner extends Lambda implements Function0 {
    public final GalleryFragment fragment;

    public ShowLoadingSpinner(GalleryFragment galleryFragment) {
        super(0);
        this.fragment = galleryFragment;
    }

    @Override // df.Function0
    public final Object invoke() {
        GalleryFragment galleryFragment = this.fragment;
        AlbumsFragmentBinding binding = galleryFragment.binding;
        Intrinsics.c(binding);
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        return Unit.a;
    }
}

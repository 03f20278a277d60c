/*
 * Turns off the refreshing state of the albums screen's swipe-refresh layout, with the same effect
 * as HideLoadingIndicator. A null binding makes checkNotNull throw.
 */
package app.gallery;

import app.databinding.AlbumsFragmentBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class HideLoadingSpinner extends Lambda implements Function0 {
    public final GalleryFragment fragment;

    public HideLoadingSpinner(GalleryFragment galleryFragment) {
        super(0);
        this.fragment = galleryFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GalleryFragment galleryFragment = this.fragment;
        AlbumsFragmentBinding binding = galleryFragment.binding;
        Intrinsics.checkNotNull(binding);
        // This undoes ShowLoadingSpinner, which sets the same layout to refreshing.
        binding.swipeRefresh.setRefreshing(false);
        return Unit.INSTANCE;
    }
}

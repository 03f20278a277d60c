/*
 * Defers an AlbumsRefreshTask by posting it to the recycler view, so it runs later on the UI
 * thread instead of inside the caller.
 */
package app.gallery;

import app.databinding.AlbumsFragmentBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PostAlbumsTask extends Lambda implements Function0 {
    public final GalleryFragment fragment;
    public final Runnable postTask;

    public PostAlbumsTask(GalleryFragment galleryFragment, AlbumsRefreshTask albumsRefreshTask) {
        super(0);
        this.fragment = galleryFragment;
        this.postTask = albumsRefreshTask;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GalleryFragment galleryFragment = this.fragment;
        AlbumsFragmentBinding binding = galleryFragment.binding;
        Intrinsics.checkNotNull(binding);
        // This needs a live binding when invoked. post only queues the runnable, and the task
        // reads the binding again when it runs.
        binding.recyclerView.post(this.postTask);
        return Unit.INSTANCE;
    }
}

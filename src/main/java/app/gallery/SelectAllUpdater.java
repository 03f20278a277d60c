/*
 * Keeps the action button and the select-all checkbox in step with the selection list passed in.
 * An empty list hides the action button and shows an empty box. Otherwise the action button is
 * shown, and the box is full when the selection is as large as the adapter's album list and
 * partial when smaller. The chosen state is also stored as the button's tag.
 */
package app.gallery;

import android.view.View;

import app.databinding.AlbumsFragmentBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import net.garnovan.android.dalbevik.R;

import kotlin.Unit;

public final class SelectAllUpdater extends Lambda implements Function1 {
    public final AlbumsAdapter adapter;
    public final GalleryFragment fragment;

    public SelectAllUpdater(GalleryFragment galleryFragment, AlbumsAdapter albumsAdapter) {
        super(1);
        this.fragment = galleryFragment;
        this.adapter = albumsAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The list is used without a null check, so a null selection value makes isEmpty throw.
        List list = (List) obj;
        boolean empty = list.isEmpty();
        GalleryFragment fragment = this.fragment;
        View selectAllButton;
        // Tag of the select-all button: 0 = none, 1 = some, 2 = all selected
        Integer state;
        if (empty) {
            AlbumsFragmentBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.actionButton.setVisibility(View.GONE);
            AlbumsFragmentBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.selectAllButton.setImageResource(R.drawable.ic_check_box_outline_blank_24dp);
            AlbumsFragmentBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            selectAllButton = binding3.selectAllButton;
            state = 0;
        } else {
            AlbumsFragmentBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.actionButton.setVisibility(View.VISIBLE);
            int i;
            // This compares sizes only, not contents. For example, 5 selected against 5 adapter
            // albums gives state 2, and 3 of 5 gives state 1.
            if (list.size() == this.adapter.albums.size()) {
                AlbumsFragmentBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.selectAllButton.setImageResource(R.drawable.ic_check_box_24dp);
                AlbumsFragmentBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                selectAllButton = binding3.selectAllButton;
                i = 2;
            } else {
                AlbumsFragmentBinding binding2 = fragment.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.selectAllButton.setImageResource(R.drawable.ic_indeterminate_check_box_24dp);
                AlbumsFragmentBinding binding3 = fragment.binding;
                Intrinsics.checkNotNull(binding3);
                selectAllButton = binding3.selectAllButton;
                i = 1;
            }
            state = i;
        }
        // The tag is an Integer 0, 1 or 2 that matches the icon set above, so the state can be
        // read back from the view without inspecting its image.
        selectAllButton.setTag(state);
        return Unit.INSTANCE;
    }
}

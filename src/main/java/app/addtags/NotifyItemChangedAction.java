/*
 * A no-argument Kotlin lambda that asks the fragment's RecyclerView adapter to rebind the row at a
 * fixed position.
 */
package app.addtags;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Notifies the adapter of the fragment's list that the item at the position changed.
 */
public final class NotifyItemChangedAction extends Lambda implements Function0 {
    public final AddTagsMetadataFragment owner;
    /**
     * Fixed when the lambda is created, so the row refreshed is whichever sits at this index when
     * it is invoked.
     */
    public final int position;

    public NotifyItemChangedAction(AddTagsMetadataFragment fragment, int pos) {
        super(0);
        owner = fragment;
        position = pos;
    }

    @Override
    public final Object invoke() {
        FragmentAddTagsMetadataBinding binding = owner.binding;
        // The fragment's binding must be set when invoked; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(binding);
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }

        return Unit.INSTANCE;
    }
}

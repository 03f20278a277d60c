/*
 * A one-argument Kotlin lambda that, given a Boolean, asks the fragment's RecyclerView adapter to
 * rebind the row at a fixed position.
 */
package app.addtags;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Notifies the adapter of the fragment's list that the item at the position changed
 * after a boolean (checkbox) action.
 */
public final class NotifyItemChangedOnCheck extends Lambda implements Function1 {
    public final AddTagsMetadataFragment owner;
    public final int position;

    public NotifyItemChangedOnCheck(AddTagsMetadataFragment fragment, int pos) {
        super(1);
        owner = fragment;
        position = pos;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean; anything else throws ClassCastException, and null throws
        // on unboxing.
        boolean isChecked = (Boolean) obj;

        FragmentAddTagsMetadataBinding binding = owner.binding;
        // The binding must be set when invoked; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(binding);
        RecyclerView recyclerView = binding.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // Without an attached adapter the call does nothing.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }

        return Unit.INSTANCE;
    }
}

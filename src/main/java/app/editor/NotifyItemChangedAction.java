/*
 * Zero-argument callback that redraws one row of TagEditFragment's metadata list by telling its
 * RecyclerView adapter that the item at the stored position changed.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotifyItemChangedAction extends Lambda<Unit> implements Function0<Unit> {
    public final TagEditFragment owner;
    public final int position;

    public NotifyItemChangedAction(TagEditFragment owner, int position) {
        super(0);
        this.owner = owner;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        FragmentEditorMetadataBinding binding = this.owner.binding;
        // The fragment's binding must exist when this runs, or checkNotNull throws. A list with no
        // adapter makes this a no-op. The position is fixed at construction.
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Notifies the adapter of the owner's recycler view that the item at the captured position
 * changed, so only that row is rebound. It fails the null check if the owner's binding is gone,
 * and it does nothing when no adapter is set.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshAdapterItemAltAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final TagEditFragment owner;
    public final int position;

    public RefreshAdapterItemAltAction(TagEditFragment owner, int position) {
        super(0);
        this.owner = owner;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding = this.owner.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Deferred action that redraws one row of a TagEditFragment's list by telling the recycler view's
 * adapter that the item at the captured position changed. The binding must still exist when the
 * action runs; when no adapter is set, nothing happens.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshAdapterItemAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final TagEditFragment owner;
    public final int position;

    public RefreshAdapterItemAction(TagEditFragment owner, int position) {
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

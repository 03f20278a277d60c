package app.editor;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshAdapterItemAction extends ef.m_2 implements df.a_2 {
    public final TagEditFragment owner;
    public final int position;

    public RefreshAdapterItemAction(TagEditFragment tagEditFragment, int i) {
        super(0);
        this.owner = tagEditFragment;
        this.position = i;
    }

    @Override // df.a_2
    public final Object invoke() {
        com.google.android.play.core.assetpacks.n0_2 binding = this.owner.binding;
        // binding must be non-null, so this runs only while the view exists.
        ef.k_2.c(binding);
        RecyclerView.Adapter adapter = ((RecyclerView) binding.e).getAdapter();
        if (adapter != null) {
            // Redraws just the captured row. Without an adapter, nothing happens.
            adapter.notifyItemChanged(this.position);
        }
        return qe.s_2.a;
    }
}

package app.editor;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshAdapterItemAltAction extends ef.m_2 implements df.a_2 {
    public final TagEditFragment owner;
    public final int position;

    public RefreshAdapterItemAltAction(TagEditFragment tagEditFragment, int i) {
        super(0);
        this.owner = tagEditFragment;
        this.position = i;
    }

    @Override // df.a_2
    public final Object invoke() {
        com.google.android.play.core.assetpacks.n0_2 binding = this.owner.binding;
        // Needs a live view binding, since a null binding fails here.
        ef.k_2.c(binding);
        RecyclerView.Adapter adapter = ((RecyclerView) binding.e).getAdapter();
        if (adapter != null) {
            // Redraws only the captured position and does nothing without an adapter.
            adapter.notifyItemChanged(this.position);
        }
        return qe.s_2.a;
    }
}

package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.models.EditorTag;

public final class RemoveTagRefreshAction extends ef.m_2 implements df.a_2 {
    public final EditorTag $editorTag;
    public final TagEditFragment owner;
    public final int position;

    public RemoveTagRefreshAction(int i, EditorTag editorTag, TagEditFragment tagEditFragment) {
        super(0);
        this.$editorTag = editorTag;
        this.owner = tagEditFragment;
        this.position = i;
    }

    @Override // df.a_2
    public final Object invoke() {
        // Removal happens first, so the redrawn row and the counter both reflect the tag after
        // removal.
        this.$editorTag.remove();
        TagEditFragment tagEditFragment = this.owner;
        com.google.android.play.core.assetpacks.n0_2 binding = tagEditFragment.binding;
        ef.k_2.c(binding);
        RecyclerView.Adapter adapter = ((RecyclerView) binding.e).getAdapter();
        if (adapter != null) {
            // The row is redrawn in place and the item count is unchanged.
            adapter.notifyItemChanged(this.position);
        }
        tagEditFragment.updateCounter();
        return qe.s_2.a;
    }
}

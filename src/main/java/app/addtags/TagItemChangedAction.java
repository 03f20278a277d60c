package app.addtags;

import androidx.recyclerview.widget.RecyclerView;
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

/**
 * Redraws one row of the add-tags list after its tag changes. The position is captured at
 * creation, so it must still point at the same row. Nothing happens when no adapter is set.
 */
public final class TagItemChangedAction extends ef.m_2 implements df.a_2 {
    public final AddTagsMetadataFragment fragment;
    public final int position;

    public TagItemChangedAction(AddTagsMetadataFragment addTagsMetadataFragment, int position) {
        super(0);
        this.fragment = addTagsMetadataFragment;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        FragmentAddTagsMetadataBinding addTagsMetadataBinding = this.fragment.binding;
        ef.k_2.c(addTagsMetadataBinding);
        RecyclerView.Adapter adapter = addTagsMetadataBinding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return qe.s_2.a;
    }
}

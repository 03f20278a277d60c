package app.addtags;

import androidx.recyclerview.widget.RecyclerView;
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

/**
 * Redraws one row of the add-tags list by its captured position. The position must still point at
 * the same row when this runs. Nothing happens when no adapter is set.
 */
public final class TagItemRefreshAction extends ef.m_2 implements df.a_2 {
    public final AddTagsMetadataFragment fragment;
    public final int position;

    public TagItemRefreshAction(AddTagsMetadataFragment addTagsMetadataFragment, int position) {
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

package app.addtags;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.play.core.assetpacks.y1_2;

/**
 * Redraws one row of the add-tags list by its captured position. The position must still point at
 * the same row when this runs. Nothing happens when no adapter is set.
 */
public final class TagItemRefreshAction extends ef.m_2 implements df.a_2 {
    public final AddTagsMetadataFragment fragment;
    public final int $position;

    public TagItemRefreshAction(AddTagsMetadataFragment addTagsMetadataFragment, int i) {
        super(0);
        this.fragment = addTagsMetadataFragment;
        this.$position = i;
    }

    @Override
    public final Object invoke() {
        y1_2 addTagsMetadataBinding = this.fragment.binding;
        ef.k_2.c(addTagsMetadataBinding);
        RecyclerView.Adapter adapter = ((RecyclerView) addTagsMetadataBinding.e).getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.$position);
        }
        return qe.s_2.a;
    }
}

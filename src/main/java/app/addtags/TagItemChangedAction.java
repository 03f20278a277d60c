/*
 * No-argument callback that redraws one row of the fragment's RecyclerView by calling
 * notifyItemChanged with the stored position. It returns Unit to fit Function0 callers.
 */
package app.addtags;

import androidx.recyclerview.widget.RecyclerView;
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagItemChangedAction extends Lambda<Object> implements Function0<Object> {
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
        // binding must still be set when this runs, so the callback is only valid while the
        // fragment's view exists. A missing adapter makes it a no-op.
        Intrinsics.checkNotNull(addTagsMetadataBinding);
        RecyclerView.Adapter adapter = addTagsMetadataBinding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}

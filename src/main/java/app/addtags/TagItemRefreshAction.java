/*
 * Function0 callback that asks the RecyclerView adapter to rebind the row at the position captured
 * at construction, then returns Unit.
 */
package app.addtags;

import androidx.recyclerview.widget.RecyclerView;
import net.garnovan.android.dalbevik.databinding.FragmentAddTagsMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagItemRefreshAction extends Lambda<Object> implements Function0<Object> {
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
        // Throws if the fragment's binding has already been cleared. If no adapter is attached,
        // nothing is redrawn.
        Intrinsics.checkNotNull(addTagsMetadataBinding);
        RecyclerView.Adapter adapter = addTagsMetadataBinding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}

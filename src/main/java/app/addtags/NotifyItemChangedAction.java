package app.addtags;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.assetpacks.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Notifies the adapter of the fragment's list that the item at the position changed.
 */
public final class NotifyItemChangedAction extends Lambda implements Function0 {
    public final AddTagsMetadataFragment owner;
    public final int position;

    public NotifyItemChangedAction(AddTagsMetadataFragment fragment, int pos) {
        super(0);
        owner = fragment;
        position = pos;
    }

    @Override
    public final Object invoke() {
        y1_2 binding = owner.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView recyclerView = (RecyclerView) binding.e;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }

        return Unit.INSTANCE;
    }
}

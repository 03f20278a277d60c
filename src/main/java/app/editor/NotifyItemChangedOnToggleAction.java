/*
 * One-argument callback that, on a Boolean toggle, redraws the row at the stored position in
 * TagEditFragment's metadata list through the RecyclerView adapter. The Boolean's value is not
 * used.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotifyItemChangedOnToggleAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final TagEditFragment owner;
    public final int position;

    public NotifyItemChangedOnToggleAction(TagEditFragment owner, int position) {
        super(1);
        this.owner = owner;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Boolean obj) {
        ((Boolean) obj).booleanValue();
        FragmentEditorMetadataBinding binding = this.owner.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        // Without an adapter nothing is refreshed, and the binding must be present or checkNotNull
        // throws.
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}

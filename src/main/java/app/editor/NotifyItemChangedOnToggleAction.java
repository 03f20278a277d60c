package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.assetpacks.n0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotifyItemChangedOnToggleAction extends Lambda implements Function1 {
    public final TagEditFragment owner;
    public final int position;

    public NotifyItemChangedOnToggleAction(TagEditFragment tagEditFragment, int i) {
        super(1);
        this.owner = tagEditFragment;
        this.position = i;
    }

    /**
     * The Boolean argument is unboxed and then ignored, so passing null throws.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        n0_2 binding = this.owner.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = ((RecyclerView) binding.e).getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
        return Unit.INSTANCE;
    }
}

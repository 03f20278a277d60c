/*
 * Deferred action that removes the captured editor tag and then refreshes the matching row and the
 * counter of the owning TagEditFragment.
 */
package app.editor;

import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.models.EditorTag;

public final class RemoveTagRefreshAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final EditorTag $editorTag;
    public final TagEditFragment owner;
    public final int position;

    public RemoveTagRefreshAction(int position, EditorTag editorTag, TagEditFragment owner) {
        super(0);
        this.$editorTag = editorTag;
        this.owner = owner;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        // The tag is removed before the row is notified, so the redraw of the captured position
        // shows the tag's state after removal.
        this.$editorTag.remove();
        TagEditFragment tagEditFragment = this.owner;
        net.garnovan.android.dalbevik.databinding.FragmentEditorMetadataBinding binding = tagEditFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter != null) {
            // Only the one row is notified, not removed from the list; updateCounter then
            // refreshes the owner's count after the change.
            adapter.notifyItemChanged(this.position);
        }
        tagEditFragment.updateCounter();
        return kotlin.Unit.INSTANCE;
    }
}

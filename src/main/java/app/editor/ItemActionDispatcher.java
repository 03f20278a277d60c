/*
 * Adapts a three-argument callback into a call on the adapter's dispatcher and adds the item found
 * at the given position. The position arrives boxed as a Number. The item is looked up in the
 * adapter's items, so a position outside that list throws.
 */
package app.editor;

public final class ItemActionDispatcher extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final TagListAdapter adapter;

    public ItemActionDispatcher(TagListAdapter adapter) {
        super(3);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object action, Object position, Object payload) {
        TagListAdapter.TagAction tagAction = (TagListAdapter.TagAction) action;
        int intValue = ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tagAction, "action");
        TagListAdapter tagListAdapter = this.adapter;
        tagListAdapter.getDispatcher().invoke(tagAction, intValue, tagListAdapter.getItems().get(intValue), payload);
        return kotlin.Unit.INSTANCE;
    }
}

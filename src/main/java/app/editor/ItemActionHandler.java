/*
 * Forwards a tag action, its boxed position and a payload to the adapter's dispatcher, together
 * with the item at that position in the adapter's items. A null action fails the parameter check,
 * and an out-of-range position throws on lookup.
 */
package app.editor;

public final class ItemActionHandler extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final TagListAdapter adapter;

    public ItemActionHandler(TagListAdapter adapter) {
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

package app.editor;

/**
 * Adapts a three-argument callback into a row action for the adapter's dispatcher.
 */
public final class ItemActionHandler extends ef.m_2 implements df.q_2 {
    public final TagListAdapter adapter;

    public ItemActionHandler(TagListAdapter tagListAdapter) {
        super(3);
        this.adapter = tagListAdapter;
    }

    @Override // df.q_2
    public final Object a(Object obj, Object obj2, Object obj3) {
        TagListAdapter.TagAction tagAction = (TagListAdapter.TagAction) obj;
        int intValue = ((Number) obj2).intValue();
        ef.k_2.f(tagAction, "action");
        TagListAdapter tagListAdapter = this.adapter;
        // The position must be a valid index into adapter.items, because the item is looked up
        // before dispatching.
        tagListAdapter.getDispatcher().invoke(tagAction, intValue, tagListAdapter.getItems().get(intValue), obj3);
        return qe.s_2.a;
    }
}

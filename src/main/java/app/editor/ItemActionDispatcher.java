package app.editor;

public final class ItemActionDispatcher extends ef.m_2 implements df.q_2 {
    public final TagListAdapter adapter;

    public ItemActionDispatcher(TagListAdapter tagListAdapter) {
        super(3);
        this.adapter = tagListAdapter;
    }

    @Override // df.q_2
    public final Object a(Object obj, Object obj2, Object obj3) {
        TagListAdapter.TagAction tagAction = (TagListAdapter.TagAction) obj;
        int intValue = ((Number) obj2).intValue();
        ef.k_2.f(tagAction, "action");
        TagListAdapter tagListAdapter = this.adapter;
        // Passes the action, position, the item at that position and the third argument on
        // unchanged. An out-of-range position fails at items.get.
        tagListAdapter.getDispatcher().invoke(tagAction, intValue, tagListAdapter.getItems().get(intValue), obj3);
        return qe.s_2.a;
    }
}

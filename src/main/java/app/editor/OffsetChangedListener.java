package app.editor;

import com.google.android.material.appbar.AppBarLayout;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final int offset;
    public final EditorFragment fragment;
    public int scrollRange = -1;

    public OffsetChangedListener(int offset, EditorFragment fragment) {
        this.offset = offset;
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        // -1 marks an unread range. The total scroll range is read once, on the first callback.
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        boolean collapsed = true;
        // The offset runs from 0 down to minus the range as the bar collapses. For example, range
        // 200, offset field 0 and verticalOffset -200 give 0, which sets hasChanges to true. A positive sum
        // only resets a true flag.
        if (this.scrollRange + verticalOffset + this.offset > 0) {
            collapsed = false;
            if (!this.fragment.hasChanges) {
                return;
            }
        }
        this.fragment.hasChanges = collapsed;
        EditorFragment.updateSaveState(this.fragment);
    }
}

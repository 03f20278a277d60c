package app.editor;

import com.google.android.material.appbar.AppBarLayout;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final int offset;
    public final EditorFragment fragment;
    public int scrollRange = -1;

    public OffsetChangedListener(int i, EditorFragment editorFragment) {
        this.offset = i;
        this.fragment = editorFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        // -1 marks an unread range. The total scroll range is read once, on the first callback.
        if (this.scrollRange == -1) {
            this.scrollRange = appBarLayout.getTotalScrollRange();
        }
        boolean z = true;
        // The offset runs from 0 down to minus the range as the bar collapses. For example, range
        // 200, offset field 0 and i -200 give 0, which sets hasChanges to true. A positive sum
        // only resets a true flag.
        if (this.scrollRange + i + this.offset > 0) {
            z = false;
            if (!this.fragment.hasChanges) {
                return;
            }
        }
        this.fragment.hasChanges = z;
        EditorFragment.updateSaveState(this.fragment);
    }
}

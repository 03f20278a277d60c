package app.editor;

import android.content.DialogInterface;

import app.gallery2.HomeFragment;

public final class SelectedIndexClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ef.a0 selectedIndexRef;

    public SelectedIndexClickListener(ef.a0 selectedIndex, int index) {
        this.index = index;
        this.selectedIndexRef = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        ef.a0 selectedIndex = this.selectedIndexRef;
        // Both branches record the clicked choice in selectedIndexRef.b, which
        // TagApplyClickListener reads later. The index field only decides which static field is
        // read first.
        switch (index) {
            case 0:
                int i3 = TagEditFragment.DEFAULT_FLAG;
                ef.k_2.f(selectedIndex, "$selectedIndex");
                selectedIndex.b = which;
                return;
            default:
                int[] iArr = HomeFragment.tabTitles;
                ef.k_2.f(selectedIndex, "$selectedIndex");
                selectedIndex.b = which;
                return;
        }
    }
}

/*
 * Dialog choice listener that writes the position of the clicked item into a shared Ref.IntRef, so
 * the choice outlives this callback and can be read once the dialog is confirmed. The same class
 * serves two dialogs, told apart by the index field given at construction.
 */
package app.editor;

import android.content.DialogInterface;

import app.gallery2.HomeFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectedIndexClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Ref.IntRef selectedIndexRef;

    public SelectedIndexClickListener(Ref.IntRef selectedIndex, int index) {
        this.index = index;
        this.selectedIndexRef = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        Ref.IntRef selectedIndex = this.selectedIndexRef;
        // Both branches record the clicked choice in selectedIndexRef.element, which
        // TagApplyClickListener reads later. The index field only decides which static field is
        // read first.
        switch (index) {
            case 0:
                int i3 = TagEditFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
                // A later click in the same dialog overwrites the earlier value, so only the last
                // choice is kept.
                selectedIndex.element = which;
                return;
            default:
                int[] iArr = HomeFragment.tabTitles;
                Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
                selectedIndex.element = which;
                return;
        }
    }
}

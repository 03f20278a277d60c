/*
 * Dialog button listener for the editor fragment. It shows the not-in-phone-storage message only
 * when the second element of the captured pair is a non-empty collection; with an empty collection
 * the click does nothing more. The button index is ignored.
 */
package app.editor;

import android.content.DialogInterface;

import java.util.Collection;

import net.garnovan.android.dalbevik.R;

public final class MissingStorageClickListener implements DialogInterface.OnClickListener {
    public final kotlin.Pair<?, ?> selectedItems;
    public final EditorFragment fragment;

    public MissingStorageClickListener(kotlin.Pair<?, ?> selectedItems, EditorFragment fragment) {
        this.selectedItems = selectedItems;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!((Collection) this.selectedItems.getSecond()).isEmpty()) {
            this.fragment.showMessage(R.string.msg_file_not_in_phone_storage, null);
        }
    }
}

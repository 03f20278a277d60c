package app.savechanges;

import android.widget.Toast;

import app.exif.model.MediaObject;
import app.exif.model.NativeMediaObject;

import app.storage3.StorageViewModel;

import app.ui.dialog.VolumePermissionDialog;

import ef.k_2;
import ef.m_2;

import java.io.File;
import java.util.Iterator;

import net.garnovan.android.dalbevik.R;

import qe.s_2;

import text.StringCheck;

import vh.j0_2;

/**
 * Handles a tapped action for one row; action and item must be non-null, and the position is read
 * as an int.
 */
public final class ActionHandler extends m_2 implements df.q_2 {
    public final SavingChangesFragment fragment;

    public ActionHandler(SavingChangesFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    @Override
    public final Object a(Object position, Object action, Object item) {
        int index = ((Number)position).intValue();
        SavingActionItems.SavingAction savingAction = (SavingActionItems.SavingAction)action;
        MediaObject obj = (MediaObject)item;
        k_2.f(savingAction, "action");
        k_2.f(obj, "obj");
        // Actions are told apart by their position in SavingAction
        int ordinal = savingAction.ordinal();
        // Ordinal 1 picks the first volume with both a sourceIntent and a file whose path passes
        // StringCheck.s1 against the item's path, then shows a permission dialog for that volume.
        if (ordinal == 1) {
            int REQ_CODE_ACTION_PERMISSION = SavingChangesFragment.DEFAULT_INDEX;
            Iterator<NativeMediaObject> volumeIterator = ((StorageViewModel)fragment.sessionViewModel.getValue()).volumes.iterator();

            boolean isDialogShown = false;
            while (volumeIterator.hasNext()) {
                NativeMediaObject volume = volumeIterator.next();
                if (volume.sourceIntent == null || volume.file == null) {
                    continue;
                }

                File itemFile = obj.file;
                if (itemFile == null) {
                    continue;
                }

                String itemPath = itemFile.getPath();
                String volumePath = volume.file.getPath();
                if (!StringCheck.s1(itemPath, volumePath, false)) {
                    continue;
                }

                // Ask for access to the volume that holds the item
                int FLAG_ACTION_SAVE = VolumePermissionDialog.DEFAULT_FLAG;
                DeferredSaveAction callback = new DeferredSaveAction(index, obj, fragment);
                VolumePermissionDialog dialog = new VolumePermissionDialog();
                dialog.volumeInfo = (volume);
                dialog.resultCallback = (callback);
                dialog.show(this.fragment.getChildFragmentManager(), VolumePermissionDialog.class.getName());
                isDialogShown = true;
                break;
            }

            // A toast naming the file is shown when no volume qualified, including when the item
            // has no file.
            if (!isDialogShown) {
                String message = this.fragment.getString(R.string.msg_error_cannot_check_permission, new Object[]{(obj.fileName)});
                k_2.e(message, "getString(...)");
                Toast.makeText(this.fragment.requireContext(), (CharSequence)message, Toast.LENGTH_SHORT).show();
            }
        } else if (ordinal == 2) {
            kotlinx.coroutines.scheduling.c_2 defaultDispatcher = j0_2.a;
            androidx.activity.q_2.y0(androidx.activity.q_2.m(kotlinx.coroutines.internal.l_2.a),
                    new ActionSaveCoroutine(this.fragment, obj, index, null));
        }
        return s_2.a;
    }
}

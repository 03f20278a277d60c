/*
 * Handles a tap on a saving action for one media item. For the permission action it finds the
 * storage volume holding the item and opens a permission dialog, whose callback later launches a
 * deferred save. For the save action it launches a save coroutine on the main dispatcher straight
 * away. When no volume matches, a toast names the file instead, and any other action does nothing.
 * The adapter calls invoke with the row position, the action and the item.
 */
package app.savechanges;

import android.widget.Toast;

import app.exif.model.MediaObject;
import app.exif.model.NativeMediaObject;

import app.storage3.StorageViewModel;

import app.ui.dialog.VolumePermissionDialog;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.Iterator;

import net.garnovan.android.dalbevik.R;


public final class ActionHandler extends Lambda implements Function3 {
    public final SavingChangesFragment fragment;

    public ActionHandler(SavingChangesFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object position, Object action, Object item) {
        // Arguments arrive untyped through Function3 and are cast here, so a wrong type fails with
        // ClassCastException before the null checks run.
        int index = ((Number)position).intValue();
        SavingItemsAdapter.SavingAction savingAction = (SavingItemsAdapter.SavingAction)action;
        MediaObject mediaObject = (MediaObject)item;
        Intrinsics.checkNotNullParameter(savingAction, "action");
        Intrinsics.checkNotNullParameter(mediaObject, "obj");
        // Actions are told apart by their position in SavingAction
        int ordinal = savingAction.ordinal();
        // Ordinal 1 picks the first volume with both a sourceIntent and a file whose path starts
        // the item's path, then shows a permission dialog for that volume.
        if (ordinal == 1) {
            Iterator<NativeMediaObject> volumeIterator = fragment.getSessionViewModel().getVolumes().iterator();

            boolean isDialogShown = false;
            while (volumeIterator.hasNext()) {
                NativeMediaObject volume = volumeIterator.next();
                // A volume without a source intent or a file can be neither matched nor prompted
                // for, so it is skipped.
                if (volume.sourceIntent == null || volume.file == null) {
                    continue;
                }

                File itemFile = mediaObject.file;
                if (itemFile == null) {
                    continue;
                }

                String itemPath = itemFile.getPath();
                String volumePath = volume.file.getPath();
                // This is a case-sensitive string prefix test, and the loop stops at the first
                // match, so volume order decides which dialog is shown.
                if (!StringsKt.startsWith(itemPath, volumePath, false)) {
                    continue;
                }

                // Ask for access to the volume that holds the item
                DeferredSaveAction callback = new DeferredSaveAction(index, mediaObject, fragment);
                VolumePermissionDialog dialog = new VolumePermissionDialog();
                dialog.volumeInfo = (volume);
                dialog.resultCallback = (callback);
                dialog.show(this.fragment.getChildFragmentManager(), VolumePermissionDialog.class.getName());
                isDialogShown = true;
                break;
            }

            // Reached when the item has no file or when no volume's path is a prefix of the item's
            // path.
            if (!isDialogShown) {
                String message = this.fragment.getString(R.string.msg_error_cannot_check_permission, new Object[]{(mediaObject.fileName)});
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                Toast.makeText(this.fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            }
        } else if (ordinal == 2) {
            // The launch uses a fresh main-thread scope that is not bound to the fragment, and it
            // passes the row index along with the item.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ActionSaveCoroutine(this.fragment, mediaObject, index, null));
        }
        return Unit.INSTANCE;
    }
}

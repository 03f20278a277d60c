/*
 * Shared click handler whose kind picks one of nine actions on a target stored as Object: updating
 * player parameters, confirming argument removal, dismissing a picker, confirming GPS tag removal,
 * cancelling or closing a CSV export, opening a media-type filter popup, requesting storage write
 * permission, launching a volume access grant, and loading or showing a rewarded ad. Each case
 * casts target to the type it expects, so pairing a kind with the wrong target throws
 * ClassCastException at click time. Confirmations are handed to DialogClickListener or
 * EditorDialogListener, which receive the fragment and a kind of their own.
 */
package app.listeners;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.v_2;

import ads.AdFormatProvider;
import ads.AdProviderBase;
import ads.ConsentFlowStep;
import kotlin.collections.CollectionsKt;
import app.commands.DialogClickListener;
import app.commands.CustomCommandFragment;
import editor.EditorDialogListener;
import app.editor.EditorFragment;
import app.exportcsv.ExportCsvFragment;
import app.gallery2.HomeFragment;
import app.gallery2.MenuFilterClickListener;
import app.exif.model.AlbumSnapshot;
import app.exif.model.NativeMediaObject;
import net.garnovan.android.dalbevik.R;
import app.datetimepicker.PickerDialogFragment;
import app.billing.PurchaseDialogFragment;
import app.billing.ErrorToaster;
import app.billing.RewardGrantor;
import app.billing.ViewClickAction;
import kotlin.jvm.internal.Ref;
import setup.SetupFragment;
import app.ui.dialog.VolumePermissionDialog;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 7 have their own case, and every other value
     * falls through to the purchase case.
     */
    public final int kind;
    public final Object target;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Runs only when the player reference exists and p(29) returns true; otherwise the
                // click does nothing and the popup stays open.
                androidx.media3.ui.c_2 playerControls = ((androidx.media3.ui.c_2.a_2) this.target).this$0$;
                androidx.media3.common.o player = playerControls.i0;
                if (player != null && player.p(29)) {
                    v_2 parameters = playerControls.i0.x();
                    // New parameters are built from the current ones through the builder chain and
                    // passed back through r. Slot 1 of g.d then gets the auto label, and the popup
                    // is dismissed.
                    playerControls.i0.r(parameters.a().b(1).g(1).a());
                    String autoLabel = playerControls.getResources().getString(R.string.exo_track_selection_auto);
                    playerControls.g.d[1] = autoLabel;
                    playerControls.l.dismiss();
                }
                return;
            case 1:
                CustomCommandFragment commandFragment = (CustomCommandFragment) this.target;
                // The removal happens only if the user confirms; DialogClickListener kind 0
                // receives the fragment for that.
                commandFragment.showConfirmation(R.string.msg_remove_all_args, new DialogClickListener(commandFragment, 0));
                return;
            case 2:
                PickerDialogFragment picker = (PickerDialogFragment) this.target;
                picker.dismiss();
                return;
            case 3:
                EditorFragment editorFragment = (EditorFragment) this.target;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(editorFragment.requireContext());
                builder.setTitle(R.string.quick_action_remove_gps);
                builder.setMessage(R.string.msg_remove_gps_tags);
                // Cancel has a null listener, so it only closes the dialog; OK hands off to
                // EditorDialogListener kind 0.
                builder.setPositiveButton(android.R.string.ok, new EditorDialogListener(editorFragment, 0)).setNegativeButton(android.R.string.cancel, null).show();
                return;
            case 4:
                ExportCsvFragment exportFragment = (ExportCsvFragment) this.target;
                // A non-null exportJob means an export is running, so closing asks first and
                // DialogClickListener kind 1 handles the answer; with no job the dialog closes at
                // once.
                if (exportFragment.exportJob != null) {
                    androidx.appcompat.app.AlertDialog.Builder cancelBuilder = new androidx.appcompat.app.AlertDialog.Builder(exportFragment.requireContext());
                    cancelBuilder.setTitle(R.string.app_name);
                    cancelBuilder.setMessage(R.string.msg_exporting_cancel_warning);
                    cancelBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(exportFragment, 1)).setNegativeButton(android.R.string.cancel, null).show();
                    return;
                } else {
                    exportFragment.dismiss();
                    return;
                }
            case 5:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Context context = homeFragment.requireContext();
                // The popup is anchored to the clicked view.
                final PopupMenu popupMenu = new PopupMenu(context, view, 0);
                popupMenu.getMenuInflater().inflate(R.menu.gallery_media_type_filter, popupMenu.getMenu());
                AlbumSnapshot mediaType = (AlbumSnapshot) homeFragment.getHomeViewModel().getFilterMode().getValue();
                // A null filter value from the view model counts as All, so the All item is
                // checked before any filter has been chosen.
                mediaType = mediaType == null ? AlbumSnapshot.All : mediaType;
                final android.view.Menu menu = popupMenu.getMenu();
                int size = menu.size();
                for (int index = 0; index < size; index++) {
                    MenuItem item = menu.getItem(index);
                    // Each item is checked only when its id matches the current filter: action_all
                    // for All, action_photos for Photo, action_videos for Video, action_musics for
                    // Music. Any other id stays unchecked.
                    item.setChecked(item.getItemId() != R.id.action_all ? item.getItemId() == R.id.action_photos ? mediaType == AlbumSnapshot.Photo : item.getItemId() == R.id.action_videos ? mediaType == AlbumSnapshot.Video : item.getItemId() == R.id.action_musics && mediaType == AlbumSnapshot.Music : mediaType == AlbumSnapshot.All);
                }
                popupMenu.setOnMenuItemClickListener(new MenuFilterClickListener(homeFragment));
                // An exception from forcing the icons is swallowed so the popup still opens.
                try {
                    popupMenu.setForceShowIcon(true);
                } catch (Exception unused) {
                }
                popupMenu.show();
                return;
            case 6:
                final SetupFragment setupFragment = (SetupFragment) this.target;
                androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher = setupFragment.permissionLauncher;
                // The result is delivered to the callback registered with the fragment's
                // permissionLauncher.
                permissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
            case 7:
                VolumePermissionDialog volumeDialog = (VolumePermissionDialog) this.target;
                NativeMediaObject rootObject = volumeDialog.volumeInfo;
                // Without a source intent there is nothing to launch, so a short toast reports an
                // invalid volume instead.
                if (rootObject.sourceIntent != null) {
                    // Read, write, persistable and prefix URI permission grants
                    rootObject.sourceIntent.addFlags(195);
                    androidx.activity.result.ActivityResultLauncher<android.content.Intent> requestGrantStorageResultLauncher = volumeDialog.permissionLauncher;
                    NativeMediaObject rootObject2 = volumeDialog.volumeInfo;
                    requestGrantStorageResultLauncher.launch(rootObject2.sourceIntent);
                    return;
                }
                Toast.makeText(volumeDialog.requireContext(), R.string.msg_error_invalid_volume, 0).show();
                return;
            default:
                PurchaseDialogFragment purchaseFragment = (PurchaseDialogFragment) this.target;
                Object rewardState = purchaseFragment.rewardState;
                // With no reward state, the click starts loading a rewarded video and passes the
                // clicked view wrapped in a ViewClickAction.
                if (rewardState == null) {
                    purchaseFragment.loadRewardedVideo(new ViewClickAction(view));
                    return;
                }
                final AdProviderBase adProvider = purchaseFragment.billingHelper;
                if (adProvider != null) {
                    FragmentActivity activity = purchaseFragment.requireActivity();
                    RewardGrantor adFlowContext = new RewardGrantor(purchaseFragment);
                    ErrorToaster adErrorCallback = new ErrorToaster(purchaseFragment);
                    Ref.ObjectRef providerHolder = new Ref.ObjectRef<>();
                    // Only the first provider returned by getProviders is used; with an empty list
                    // the holder stays null and no ad is shown.
                    providerHolder.element = CollectionsKt.firstOrNull(adProvider.getProviders());
                    Ref.ObjectRef stepHolder = new Ref.ObjectRef<>();
                    // stepHolder is filled only after construction, so the consent step reaches
                    // itself through the holder it was given.
                    ConsentFlowStep consentFlowStep = new ConsentFlowStep(providerHolder, adProvider, activity, rewardState, adFlowContext, stepHolder, adErrorCallback);
                    stepHolder.element = consentFlowStep;
                    AdFormatProvider adFormatProvider = (AdFormatProvider) providerHolder.element;
                    if (adFormatProvider != null) {
                        adFormatProvider.showRewarded(activity, rewardState, adFlowContext, consentFlowStep);
                    }
                }
                // The reward state is cleared even when no provider exists, so the next click
                // loads a new reward instead of reusing this one.
                purchaseFragment.rewardState = null;
                return;
        }
    }
}

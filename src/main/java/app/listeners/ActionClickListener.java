/*
 * Routes one View click to one of twelve actions, chosen by the kind passed at construction, so a
 * single listener class serves many screens. Each branch casts owner to the type that its kind
 * expects, so a mismatched pair fails with a ClassCastException on the first click. Several
 * branches dismiss a dialog and then pass a result to a waiting screen through a LiveData found by
 * the fragment's timestamp. The browser branch instead stores the current list in the
 * activity-scoped StorageViewModel under a fresh timestamp key and opens the result screen with
 * that key.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import app.storage3.StorageViewModel;
import androidx.media3.common.v_2;

import java.util.List;

import net.garnovan.android.dalbevik.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.addtags.AddTagsFragment;
import app.billing.PurchaseDialogFragment;
import app.exif.model.MediaObject;
import app.exportcsv.ExportCsvFragment;
import app.gallery.GalleryFragment;
import app.prompt.ActionPrompt;
import app.savechanges.SavingChangesFragment;
import browser.BrowserFragment;
import setup.SetupFragment;
import ui.reviewchanges.ReviewChangesFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The screen or widget that the action runs on; its real type depends on kind.
     */
    public final Object owner;
    /**
     * Picks the branch in onClick; any value outside 0 to 10, negative values included, falls to
     * the purchase dialog branch.
     */
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) this.owner);
                break;
            case 1:
                androidx.media3.ui.c_2 controlView = ((androidx.media3.ui.c_2.i_2) this.owner).this$0$;
                androidx.media3.common.o player = controlView.i0;
                // Unless a player is set and its p(29) check returns true, the click does nothing
                // and the popup stays open.
                if (player != null && player.p(29)) {
                    v_2 parameters = controlView.i0.x();
                    // The new parameters are built from the player's current ones and handed back
                    // to the same player before the popup is closed.
                    controlView.i0.r(parameters.a().b(3).e().a());
                    controlView.l.dismiss();
                }

                break;
            case 2:
                ControlsLayoutManager.handleClick((ControlsLayoutManager) this.owner, view);
                break;
            case 3:
                ActionPrompt actionPrompt = (ActionPrompt) this.owner;
                // The Kotlin null check on the captured owner throws before any action runs if
                // owner is null.
                Intrinsics.checkNotNullParameter(actionPrompt, "this$0");
                actionPrompt.secondaryAction.invoke();
                break;
            case 4:
                AddTagsFragment addTagsFragment = (AddTagsFragment) this.owner;
                Intrinsics.checkNotNullParameter(addTagsFragment, "this$0");
                addTagsFragment.dismiss();
                // The dialog is dismissed first, and then false is reported through sendResult.
                addTagsFragment.sendResult(false);
                break;
            case 5:
                BrowserFragment browserFragment = (BrowserFragment) this.owner;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                // The item list is read once; if the LiveData holds no value yet, the click does
                // nothing.
                List<MediaObject> files = (List<MediaObject>) browserFragment.getItemsLiveData().getValue();
                if (files != null) {
                    // The current time in milliseconds becomes the key for storing the list, and
                    // the same key goes to showResultFragment so the result screen can look the
                    // list up.
                    Long timestamp = System.currentTimeMillis();
                    // The ViewModel is scoped to the activity, so the stored listing outlives this
                    // fragment and is visible to the activity's other fragments.
                    new ViewModelProvider(browserFragment.requireActivity()).get(StorageViewModel.class).getListings().put(timestamp, files);
                    MainActivity mainActivity = (MainActivity) browserFragment.getActivity();
                    // If the fragment is detached, the listing is still stored but no screen
                    // opens.
                    if (mainActivity != null) {
                        mainActivity.showResultFragment(timestamp, false);
                    }
                }
                break;
            case 6:
                ExportCsvFragment exportCsvFragment = (ExportCsvFragment) this.owner;
                Intrinsics.checkNotNullParameter(exportCsvFragment, "this$0");
                ActivityResultLauncher<Uri> requestOpenDocumentTreeResultLauncher = exportCsvFragment.exportLauncher;
                // The launcher must be set before any click. If it is not, the click ends in an
                // UninitializedPropertyAccessException.
                if (requestOpenDocumentTreeResultLauncher != null) {
                    // The outcome of this launch arrives in the callback registered with the
                    // launcher, not in this method.
                    requestOpenDocumentTreeResultLauncher.launch(null);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("requestOpenDocumentTreeResultLauncher");
                // throw null is never reached, because the call above always throws; it only ends
                // the branch for the compiler.
                throw null;
            case 7:
                GalleryFragment galleryFragment = (GalleryFragment) this.owner;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                GalleryFragment.loadAlbums(galleryFragment);
                break;
            case 8:
                ReviewChangesFragment reviewChangesFragment = (ReviewChangesFragment) this.owner;
                Intrinsics.checkNotNullParameter(reviewChangesFragment, "this$0");
                reviewChangesFragment.dismiss();
                // True is published for this dialog's timestamp, the counterpart of the false sent
                // by ClickHandler kind 10; if no LiveData is registered under that timestamp,
                // nothing is sent.
                MutableLiveData<Boolean> saveMutableLiveData = reviewChangesFragment.getViewModel().reviewResults.get(reviewChangesFragment.timestamp);
                if (saveMutableLiveData != null) {
                    saveMutableLiveData.setValue(true);
                }
                break;
            case 9:
                SavingChangesFragment savingChangesFragment = (SavingChangesFragment) this.owner;
                Intrinsics.checkNotNullParameter(savingChangesFragment, "this$0");
                savingChangesFragment.dismiss();
                // With no entry for the timestamp nothing is sent, but with an entry and an unset
                // bundle the branch throws.
                MutableLiveData<Bundle> mutableLiveData = savingChangesFragment.getStatusViewModel().savingResults.get(savingChangesFragment.getTimestamp());
                if (mutableLiveData != null) {
                    Bundle bundle = savingChangesFragment.bundle;
                    if (bundle != null) {
                        mutableLiveData.setValue(bundle);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bundle");
                        throw null;
                    }
                }
                break;
            case 10:
                SetupFragment setupFragment = (SetupFragment) this.owner;
                Intrinsics.checkNotNullParameter(setupFragment, "this$0");
                // Ends the host activity as a whole, not just this fragment.
                setupFragment.requireActivity().finish();
                break;
            default:
                // Every kind not listed above lands here, so it must be paired with a
                // PurchaseDialogFragment owner.
                PurchaseDialogFragment purchaseDialogFragment = (PurchaseDialogFragment) this.owner;
                int ZERO = PurchaseDialogFragment.ZERO;
                Intrinsics.checkNotNullParameter(purchaseDialogFragment, "this$0");
                purchaseDialogFragment.dismiss();
        }
    }
}

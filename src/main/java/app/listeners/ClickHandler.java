/*
 * A second click listener that dispatches on kind, with thirteen branches: 0 to 11 and a default.
 * They cover player settings rows, relaying a tap to a floating button, a prompt's primary action,
 * a popup menu, cycling the map type, dismissing dialogs, reporting a review result, confirming a
 * cancel, and restarting setup. As in the other listeners here, owner must match the type that its
 * kind expects. The review branch publishes false to the same timestamp-keyed LiveData that
 * ActionClickListener's save branch sets to true.
 */
package app.listeners;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.y0_2;

import com.google.android.gms.maps.GoogleMap;
import com.nambimobile.widgets.efab.GarmeRex;

import net.garnovan.android.dalbevik.R;

import kotlin.jvm.internal.Intrinsics;

import app.addtags.AddTagsFragment;
import app.editor.DialogActionListener;
import app.map.MapPickerDialog;
import app.moreactions.MoreActionsMenu;
import app.prompt.ActionPrompt;
import app.savechanges.SavingChangesFragment;
import dialogs.TagsDialogFragment;
import setup.SetupFragment;
import ui.multipleitems.MultipleItemsSelectionFragment;
import ui.reviewchanges.ReviewChangesFragment;

public final class ClickHandler implements View.OnClickListener {

    public final Object owner;
    /**
     * Picks the branch; 0 to 11 have their own cases and any other value takes the setup restart
     * branch.
     */
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GarmeRex fab;
        switch (this.kind) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) this.owner);
                break;
            case 1:
                androidx.media3.ui.c_2.f_2 settingViewHolder = (androidx.media3.ui.c_2.f_2) this.owner;
                int position = settingViewHolder.getAdapterPosition();
                // The adapter position picks the row: rows 0 and 1 each call e with their own list
                // and the A value, and any other row, including RecyclerView's NO_POSITION of -1,
                // just closes the popup.
                if (position == 0) {
                    settingViewHolder.this$0.e(settingViewHolder.this$0.h, settingViewHolder.this$0.A);
                } else if (position == 1) {
                    settingViewHolder.this$0.e(settingViewHolder.this$0.j, settingViewHolder.this$0.A);
                } else {
                    settingViewHolder.this$0.l.dismiss();
                }

                break;
            case 2:
                ((com.google.android.material.textfield.j_2) this.owner).u();
                break;
            case 3:
                fab = (GarmeRex) this.owner;
                Intrinsics.checkNotNullParameter(fab, "this$0");
                // callOnClick runs the button's own click listener, so a tap here acts like a tap
                // on the button.
                fab.callOnClick();
                break;
            case 4:
                ActionPrompt actionPrompt = (ActionPrompt) this.owner;
                Intrinsics.checkNotNullParameter(actionPrompt, "this$0");
                actionPrompt.primaryAction.invoke();
                break;
            case 5:
                MoreActionsMenu moreActionsMenu = (MoreActionsMenu) this.owner;
                moreActionsMenu.getClass();
                // The clicked view is the menu's anchor, with BOTTOM | LEFT as the gravity.
                y0_2 menu = new y0_2(view.getContext(), view, Gravity.BOTTOM | Gravity.LEFT);

                // The callback may fill the menu first; with a null callback the menu is used as
                // built.
                if (moreActionsMenu.callback != null) {
                    moreActionsMenu.callback.onPrepare(menu);
                }

                // i becomes 1 when it.b() is true, or when it.f is set and it.d runs; otherwise it
                // stays 0 and the exception below is thrown.
                int i = 0;
                androidx.appcompat.view.menu.i_2 it = menu.c;
                if (!it.b()) {
                    if (it.f != null) {
                        it.d(0, 0, false, false);
                        i = 1;
                    }
                } else {
                    i = 1;
                }

                if (i == 0) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }

                // onShown runs only after the check above has passed.
                if (moreActionsMenu.callback != null) {
                    moreActionsMenu.callback.onShown();
                }

                break;
            case 6:
                AddTagsFragment addTagsFragment = (AddTagsFragment) this.owner;
                Intrinsics.checkNotNullParameter(addTagsFragment, "this$0");
                SearchView searchView = addTagsFragment.searchView;
                // When a search view exists and is not iconified, the click only iconifies it.
                // Otherwise the fragment is dismissed.
                boolean svHandled = searchView != null && !searchView.isIconified();
                if (svHandled && searchView != null) {
                    searchView.setIconified(true);
                }

                if (!svHandled) {
                    addTagsFragment.dismiss();
                }

                break;
            case 7:
                MapPickerDialog mapPickerDialog = (MapPickerDialog) this.owner;
                Intrinsics.checkNotNullParameter(mapPickerDialog, "this$0");
                GoogleMap map = mapPickerDialog.googleMap;
                // With no map yet, the click is ignored.
                if (map != null) {
                    // Each click moves the type one step: normal, then satellite, then terrain,
                    // then hybrid, then normal again. Any other type, such as none, also goes to
                    // normal.
                    switch (map.getMapType()) {
                        case GoogleMap.MAP_TYPE_NORMAL:
                            map = mapPickerDialog.googleMap;
                            Intrinsics.checkNotNull(map);
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            break;
                        case GoogleMap.MAP_TYPE_SATELLITE:
                            map = mapPickerDialog.googleMap;
                            Intrinsics.checkNotNull(map);
                            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            break;
                        case GoogleMap.MAP_TYPE_TERRAIN:
                            map = mapPickerDialog.googleMap;
                            Intrinsics.checkNotNull(map);
                            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            break;
                        default:
                            map = mapPickerDialog.googleMap;
                            Intrinsics.checkNotNull(map);
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            break;
                    }

                }

                break;
            case 8:
                TagsDialogFragment tagsDialogFragment = (TagsDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(tagsDialogFragment, "this$0");
                tagsDialogFragment.dismiss();
                break;
            case 9:
                MultipleItemsSelectionFragment multipleItemsSelectionFragment = (MultipleItemsSelectionFragment) this.owner;
                Intrinsics.checkNotNullParameter(multipleItemsSelectionFragment, "this$0");
                multipleItemsSelectionFragment.dismiss();
                break;
            case 10:
                ReviewChangesFragment reviewChangesFragment = (ReviewChangesFragment) this.owner;
                Intrinsics.checkNotNullParameter(reviewChangesFragment, "this$0");
                reviewChangesFragment.dismiss();
                // Publishes false under this dialog's timestamp; nothing is sent if no entry
                // exists for it.
                androidx.lifecycle.MutableLiveData<Boolean> discardMutableLiveData = reviewChangesFragment.getViewModel().reviewResults.get(reviewChangesFragment.timestamp);
                if (discardMutableLiveData != null) {
                    discardMutableLiveData.setValue(false);
                }
                break;
            case 11:
                SavingChangesFragment savingChangesFragment = (SavingChangesFragment) this.owner;
                Intrinsics.checkNotNullParameter(savingChangesFragment, "this$0");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(savingChangesFragment.requireContext());
                dialogBuilder.setTitle(R.string.app_name);
                dialogBuilder.setMessage(R.string.msg_saving_cancel_warning);
                // OK passes the cancel to DialogActionListener with kind 1, while Cancel only
                // closes the warning and leaves saving running.
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(savingChangesFragment, 1))
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            default:
                SetupFragment setupFragment = (SetupFragment) this.owner;
                Intrinsics.checkNotNullParameter(setupFragment, "this$0");
                Activity activity = setupFragment.getActivity();
                if (activity != null) {
                    // recreate rebuilds the activity so setup starts from a new instance; if the
                    // fragment is detached, nothing happens.
                    activity.recreate();
                }
        }
    }
}

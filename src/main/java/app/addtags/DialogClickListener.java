/*
 * Turns a dialog click into one of four actions picked by kind, and target holds the object that
 * action needs. Kind 0 stores the clicked index in an IntRef. Kind 1 runs a no-argument function.
 * Kind 2 reports a deleted map tag from a MapPickerDialog through the shared EditorViewModel and
 * then dismisses the dialog. Any other kind finishes the SetupFragment's activity. The constructor
 * does not check that target matches kind, so a mismatched pair fails with ClassCastException on
 * the first click.
 */
package app.addtags;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import app.editor.EditorViewModel;
import app.map.MapPickerDialog;
import setup.SetupFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0, 1 and 2 falls to the SetupFragment
     * branch.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // which is stored unchanged, so any code holding the same IntRef reads the most recent
            // click.
            case 0: {
                kotlin.jvm.internal.Ref.IntRef selectedIndex = (kotlin.jvm.internal.Ref.IntRef) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedIndex, "$selectedIndex");
                selectedIndex.element = which;
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$action");
                function0.invoke();
                return;
            }
            case 2: {
                MapPickerDialog dialog = (MapPickerDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Builds a fresh result bundle from the dialog's own arguments: the request id,
                // the table name and the position. It then sets Key.MapTagDeleted to true, so
                // observers of getMapResult receive the same identifiers marked as a deletion.
                Bundle bundle = new Bundle();
                BaseBundle bundle2 = dialog.bundle;
                if (bundle2 != null) {
                    bundle.putString("Key.ReqId", bundle2.getString("Key.ReqId"));
                    BaseBundle bundle3 = dialog.bundle;
                    if (bundle3 != null) {
                        bundle.putString("Key.TableName", bundle3.getString("Key.TableName"));
                        BaseBundle bundle4 = dialog.bundle;
                        if (bundle4 != null) {
                            bundle.putInt("Key.Position", bundle4.getInt("Key.Position"));
                            bundle.putBoolean("Key.MapTagDeleted", true);
                            ((EditorViewModel) dialog.sharedViewModel.getValue()).getMapResult().setValue(bundle);
                            // Dismisses only after the result has been set. Allowing state loss
                            // keeps the dismiss from throwing if the host's state is already
                            // saved.
                            dialog.dismissAllowingStateLoss();
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bundle");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bundle");
                    throw null;
                }
                // Reached when dialog.bundle was never assigned. The call throws, so no result is
                // published and the dialog stays open.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bundle");
                throw null;
            }
            default: {
                Fragment setupFragment = (SetupFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupFragment, "this$0");
                Activity activity = setupFragment.getActivity();
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
        }
    }
}

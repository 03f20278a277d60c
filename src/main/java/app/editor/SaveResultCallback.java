/*
 * Handles the result of saving the editor's media objects. When the fragment is set to return a
 * result, it collects each object's uri and a per-item code from its save state, then sets the
 * activity result. It then clears the stored save result for this fragment's timestamp. If at
 * least one object ended in SUCCESS or BY_PASS, it shows a full or partial success toast and hides
 * and disables the save controls. Last, it closes search and goes back.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;

import app.exif.model.InfoWithError;
import app.exif.model.MediaObject;
import app.exif.model.SaveState;
import net.garnovan.android.dalbevik.databinding.FragmentEditorBinding;
import net.garnovan.android.dalbevik.R;

public final class SaveResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditorFragment fragment;

    public SaveResultCallback(EditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null bundle does nothing, for example after the stored result has been reset further
        // down.
        if (((Bundle) obj) != null) {
            if (fragment.resultReturned) {
                ArrayList<Uri> uris = new ArrayList<>();
                ArrayList<Integer> results = new ArrayList<>();
                // Stays true while every item reports result 0
                boolean allZero = true;
                // Objects with a null uri are skipped entirely, so uris and results keep the same
                // length and order.
                for (MediaObject mediaObject : fragment.mediaObjects) {
                    Uri uri = mediaObject.uri;
                    if (uri != null) {
                        uris.add(uri);
                        InfoWithError info = (InfoWithError) mediaObject.getInfo().getValue();
                        SaveState saveState = null;
                        if (info != null) {
                            saveState = info.status;
                        }
                        // Result per item: 0 or 1 for known states, -1 for any other
                        int result = -1;
                        if (saveState != null) {
                            // Codes come from the enum's ordinals: ordinals 0 and 7 give 0 and
                            // ordinal 8 gives 1. A missing info or status keeps -1, as does any
                            // other ordinal.
                            switch (saveState.ordinal()) {
                                case 0:
                                case 7:
                                    result = 0;
                                    break;
                                case 8:
                                    result = 1;
                                    break;
                            }
                        }
                        if (result != 0) {
                            allZero = false;
                        }
                        results.add(Integer.valueOf(result));
                    }
                }
                // RESULT_OK with both lists is set only when some uri exists and at least one code
                // is not 0. For example, codes [0, 1] return both lists, while codes [0, 0] or no
                // uris give RESULT_CANCELED.
                if (!uris.isEmpty() && !allZero) {
                    Activity requireActivity = fragment.requireActivity();
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putParcelableArrayList("Extra.ReturnUris", uris);
                    extras.putIntegerArrayList("Extra.ReturnResults", results);
                    intent.putExtras(extras);
                    requireActivity.setResult(Activity.RESULT_OK, intent);
                } else {
                    fragment.requireActivity().setResult(Activity.RESULT_CANCELED);
                }
            }
            // Clearing the result held for this timestamp means a later delivery arrives as null
            // and is skipped by the check at the top.
            androidx.lifecycle.MutableLiveData<Bundle> saveResult = fragment.getEditorViewModel().saveResults.get(fragment.timestamp);
            if (saveResult != null) {
                saveResult.setValue(null);
            }
            Iterable<MediaObject> iterable = fragment.mediaObjects;
            ArrayList unsaved = new ArrayList();
            for (MediaObject mediaObject : iterable) {
                InfoWithError info = (InfoWithError) mediaObject.getInfo().getValue();
                boolean unsavedObject = false;
                // An object counts as unsaved unless its status is SUCCESS or BY_PASS; an object
                // with missing info also counts as unsaved.
                if ((info == null ? null : info.status) != SaveState.SUCCESS) {
                    InfoWithError info2 = (InfoWithError) mediaObject.getInfo().getValue();
                    if ((info2 == null ? null : info2.status) != SaveState.BY_PASS) {
                        unsavedObject = true;
                    }
                }
                if (unsavedObject) {
                    unsaved.add(mediaObject);
                }
            }
            int size = unsaved.size();
            // When every object is unsaved, nothing more happens and the editor stays open. For
            // example, with 3 objects, 1 unsaved gives the partial toast and 0 unsaved gives the
            // plural toast for 3.
            if (size != fragment.mediaObjects.size()) {
                Context requireContext = fragment.requireContext();
                CharSequence charSequence;
                if (size == 0) {
                    Resources resources = fragment.getResources();
                    charSequence = resources.getQuantityText(R.plurals.msg_saving_all_success, fragment.mediaObjects.size());
                } else {
                    charSequence = fragment.getString(R.string.msg_saving_success_partially);
                }
                Toast.makeText(requireContext, charSequence, Toast.LENGTH_SHORT).show();
                FragmentEditorBinding editorBinding = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorBinding);
                // The save menu item is hidden and the save button disabled before the screen is
                // left.
                MenuItem findItem = editorBinding.toolbar.getMenu().findItem(R.id.action_save);
                if (findItem != null) {
                    findItem.setVisible(false);
                }
                FragmentEditorBinding editorBinding2 = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorBinding2);
                editorBinding2.fabSave.setEnabled(false);
                fragment.collapseSearchIfOpen();
                // Leaving goes through the activity's back handling; with no attached activity the
                // screen stays as it is.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

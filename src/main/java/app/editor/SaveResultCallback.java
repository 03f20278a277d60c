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

    public SaveResultCallback(EditorFragment editorFragment) {
        super(1);
        this.fragment = editorFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        if (((Bundle) obj) != null) {
            EditorFragment editorFragment = this.fragment;
            // The activity result is set only when resultReturned is true. The clearing and
            // closing steps below run either way.
            if (editorFragment.resultReturned) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                ArrayList<Integer> arrayList2 = new ArrayList<>();
                // Stays true while every item reports result 0
                boolean z = true;
                // Only objects with a uri are reported. The uri list and the result list stay
                // parallel, one entry per reported object.
                for (MediaObject mediaObject : editorFragment.mediaObjects) {
                    Uri uri = mediaObject.uri;
                    if (uri != null) {
                        arrayList.add(uri);
                        InfoWithError info = (InfoWithError) mediaObject.getInfo().getValue();
                        SaveState saveState = null;
                        if (info != null) {
                            saveState = info.status;
                        }
                        // Result per item: 0 or 1 for known states, -1 for any other
                        int result = -1;
                        if (saveState != null) {
                            // The mapping follows the declaration order of SaveState. Reordering
                            // its constants changes these results.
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
                            z = false;
                        }
                        arrayList2.add(Integer.valueOf(result));
                    }
                }
                // RESULT_OK with both lists is returned only if some uri exists and at least one
                // result is not 0. For example, results [0, 1] return both lists, while [0, 0] or
                // no uris give RESULT_CANCELED.
                if (!arrayList.isEmpty() && !z) {
                    Activity requireActivity = editorFragment.requireActivity();
                    Intent intent = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("Extra.ReturnUris", arrayList);
                    bundle2.putIntegerArrayList("Extra.ReturnResults", arrayList2);
                    intent.putExtras(bundle2);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    requireActivity.setResult(-1, intent);
                } else {
                    editorFragment.requireActivity().setResult(0);
                }
            }
            androidx.lifecycle.MutableLiveData<Bundle> saveResult = editorFragment.getEditorViewModel().saveResults.get(editorFragment.timestamp);
            if (saveResult != null) {
                saveResult.setValue(null);
            }
            // Collects the objects whose status is neither SUCCESS nor BY_PASS. This includes
            // objects with no info at all.
            Iterable<MediaObject> iterable = editorFragment.mediaObjects;
            ArrayList arrayList3 = new ArrayList();
            for (MediaObject mediaObject2 : iterable) {
                InfoWithError info = (InfoWithError) mediaObject2.getInfo().getValue();
                boolean z3 = false;
                if ((info == null ? null : info.status) != SaveState.SUCCESS) {
                    InfoWithError info2 = (InfoWithError) mediaObject2.getInfo().getValue();
                    if ((info2 == null ? null : info2.status) != SaveState.BY_PASS) {
                        z3 = true;
                    }
                }
                if (z3) {
                    arrayList3.add(mediaObject2);
                }
            }
            int size = arrayList3.size();
            // When every object is still in that set, the editor stays open. Otherwise it shows a
            // toast, hides the save action, disables the button and goes back. For example, 3
            // objects with 0 left give the all-success plural for 3, and 3 objects with 1 left
            // give the partial message.
            if (size != editorFragment.mediaObjects.size()) {
                Context requireContext = editorFragment.requireContext();
                CharSequence charSequence;
                if (size == 0) {
                    Resources resources = editorFragment.getResources();
                    charSequence = resources.getQuantityText(R.plurals.msg_saving_all_success, editorFragment.mediaObjects.size());
                } else {
                    charSequence = editorFragment.getString(R.string.msg_saving_success_partially);
                }
                Toast.makeText(requireContext, charSequence, 0).show();
                FragmentEditorBinding editorBinding = editorFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorBinding);
                MenuItem findItem = editorBinding.toolbar.getMenu().findItem(R.id.action_save);
                if (findItem != null) {
                    findItem.setVisible(false);
                }
                FragmentEditorBinding editorBinding2 = editorFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorBinding2);
                editorBinding2.fabSave.setEnabled(false);
                editorFragment.collapseSearchIfOpen();
                ComponentActivity activity = editorFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

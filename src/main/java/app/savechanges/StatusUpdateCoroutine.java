/*
 * Refreshes the saving screen after one item's save finishes. It redraws that item's row, tallies
 * every item's save status into need-action, error, success and other counts, and switches between
 * the progress and done views. SaveResultCallback launches it with the row position on the
 * fragment scope. create and invoke copy the fragment and position into a fresh instance and run
 * invokeSuspend on it. The done view appears once every item holds one of the five counted states.
 */
package app.savechanges;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.exif.model.InfoWithError;
import app.exif.model.MediaObject;
import app.exif.model.SaveState;

import kotlin.ResultKt;

import net.garnovan.android.dalbevik.databinding.SavingChangesBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import net.garnovan.android.dalbevik.R;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "net.garnovan.android.dalbevik.ui.savingchanges.SavingChangesFragment$getSavingCallback$1$1",
        f = "SavingChangesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StatusUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SavingChangesFragment fragment;

    public final int position;

    public StatusUpdateCoroutine(SavingChangesFragment fragment, final int position, Continuation<? super StatusUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets its own instance bound to the caller's continuation.
        return (Continuation<Unit>) (Continuation) (new StatusUpdateCoroutine(this.fragment, this.position, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StatusUpdateCoroutine) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SavingChangesBinding binding = this.fragment.binding;
        // Throws NullPointerException if the fragment's binding has been cleared, so this must run
        // while the view exists.
        Intrinsics.checkNotNull(binding);
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter != null) {
            // Only the finished item's row is rebound; the other rows keep their current views.
            adapter.notifyItemChanged(this.position);
        }

        int saving = 0;
        int error = 0;
        int success = 0;
        int other = 0;

        List<MediaObject> items = this.fragment.items;
        if (items != null) {
            for (MediaObject media : items) {
                // The status is read from each item's info, which is where SaveResultCallback
                // stores the save state.
                InfoWithError info = (InfoWithError) media.getInfo().getValue();
                SaveState stateTemp;
                if (info != null) {
                    stateTemp = info.status;
                } else {
                    stateTemp = null;
                }

                // Items with no info or no status take -1 and fall to default, so they count
                // toward none of the four totals and show as waiting. Per the mapping,
                // PERMISSION_ERROR and SIZE_TOO_LARGE count as saving (need action), ERROR as error,
                // SUCCESS as success and BY_PASS as other; NONE and SAVING count toward none.
                switch (stateTemp == null ? -1 : WhenMappings.$EnumSwitchMapping$0[stateTemp.ordinal()]) {
                    case 4:
                    case 5:
                    case 6:
                        ++saving;
                        break;
                    case 7:
                        ++error;
                        break;
                    case 8:
                        ++success;
                        break;
                    case 9:
                        ++other;
                        break;
                    default:
                }
            }
        }

        // count is the number of items in a finished or blocked state. For example, 5 items with 2
        // success, 1 error, 1 permission error and 1 still saving give count 4, total 5, and one
        // waiting.
        int count = saving + error + success + other;

        int total = 0;
        // With no item list, total and count are both 0, so count equals total and the done view
        // is chosen.
        items = this.fragment.items;
        if (items != null) {
            total = items.size();
        }

        // The fragment must still be attached before its views and getString are used; otherwise
        // only the row refresh above takes place.
        if (!this.fragment.isDetached() && this.fragment.isAdded()) {
            // This compares for equality, so items counted as need-action also end the progress
            // state even though they still wait on the user.
            if (count == total) {
                SavingChangesBinding doneBinding = this.fragment.binding;
                Intrinsics.checkNotNull(doneBinding);
                doneBinding.progressView.setVisibility(View.GONE);
                doneBinding = this.fragment.binding;
                Intrinsics.checkNotNull(doneBinding);
                doneBinding.doneView.setVisibility(View.VISIBLE);
                // Saving has ended: OK closes the dialog, there is nothing left to cancel.
                doneBinding.buttonOk.setVisibility(View.VISIBLE);
                doneBinding.buttonCancel.setVisibility(View.GONE);
            } else {
                // While any item is uncounted, the progress view is shown and the done view is
                // hidden, and the OK and Cancel buttons are left unchanged.
                SavingChangesBinding progressBinding = this.fragment.binding;
                Intrinsics.checkNotNull(progressBinding);
                progressBinding.progressView.setVisibility(View.VISIBLE);
                progressBinding = this.fragment.binding;
                Intrinsics.checkNotNull(progressBinding);
                progressBinding.doneView.setVisibility(View.GONE);
            }

            // set texts
            String text = this.fragment.getString(R.string.msg_saving_status_processed, new Object[]{count, total});
            SavingChangesBinding textBinding = this.fragment.binding;
            Intrinsics.checkNotNull(textBinding);
            textBinding.processedText.setText(text);

            // Waiting is total minus count, so items in NONE or SAVING, or with no info, are
            // counted here.
            text = this.fragment.getString(R.string.msg_num_waiting, new Object[]{total - count});
            textBinding = this.fragment.binding;
            Intrinsics.checkNotNull(textBinding);
            textBinding.waitingText.setText(text);

            // The need-action figure is the saving count (PERMISSION_ERROR, SIZE_TOO_LARGE).
            text = this.fragment.getString(R.string.msg_saving_num_need_actions, new Object[]{saving});
            textBinding = this.fragment.binding;
            Intrinsics.checkNotNull(textBinding);
            textBinding.needActionText.setText(text);

            // The success and error lines use their counts directly; the other count feeds only
            // the processed total.
            text = this.fragment.getString(R.string.msg_num_success, new Object[]{success});
            textBinding = this.fragment.binding;
            Intrinsics.checkNotNull(textBinding);
            textBinding.successText.setText(text);

            text = this.fragment.getString(R.string.msg_num_error, new Object[]{error});
            textBinding = this.fragment.binding;
            Intrinsics.checkNotNull(textBinding);
            textBinding.errorText.setText(text);
        }

        return Unit.INSTANCE;
    }

    public static final class WhenMappings {
        // Case numbers used by the status switch, indexed by SaveState ordinal
        public static final int[] $EnumSwitchMapping$0;

        static {
            // The array is sized to every SaveState, so states not assigned below keep 0 and reach
            // the switch's default branch.
            int[] mapping = new int[SaveState.values().length];
            mapping[SaveState.PERMISSION_ERROR.ordinal()] = 4;
            mapping[SaveState.SIZE_TOO_LARGE.ordinal()] = 5;
            mapping[SaveState.ERROR.ordinal()] = 7;
            mapping[SaveState.SUCCESS.ordinal()] = 8;
            mapping[SaveState.BY_PASS.ordinal()] = 9;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}

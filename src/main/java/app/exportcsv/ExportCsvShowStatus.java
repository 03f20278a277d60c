/*
 * Runs as a suspend block that writes the export dialog's summary from counts handed in by
 * ExportCsvStateUpdate. It shows or hides the progress bar and OK button depending on whether
 * every item is processed, then fills the processed, waiting, success and error texts. It reads
 * fragment.binding afresh for each view and throws a NullPointerException if the binding is null
 * when the block runs. It does no recounting of its own.
 */
package app.exportcsv;

import android.view.View;
import net.garnovan.android.dalbevik.databinding.ExportBinding;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import net.garnovan.android.dalbevik.R;

/**
 * Refreshes the summary: processed out of total, waiting, success and error counts.
 */
@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.exportcsv.ExportCsvFragment$getSavingCallback$1$1$2", f = "ExportCsvFragment.kt", l = {}, m = "invokeSuspend")
public final class ExportCsvShowStatus extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // processed and total are plain copies, while the IntRefs are the holders that
    // ExportCsvStateUpdate filled before launching this block.
    public final int processed;
    public final int total;
    public final ExportCsvFragment fragment;
    public final Ref.IntRef successCount;
    public final Ref.IntRef errorCount;

    // Arity 2 matches the (CoroutineScope, Continuation) signature; ExportCsvStateUpdate passes
    // null as the continuation when it launches this block.
    public ExportCsvShowStatus(int processed, int total, ExportCsvFragment exportCsvFragment, Ref.IntRef successCount, Ref.IntRef errorCount, Continuation<? super ExportCsvShowStatus> continuation) {
        super(2, (Continuation) continuation);
        this.processed = processed;
        this.total = total;
        this.fragment = exportCsvFragment;
        this.successCount = successCount;
        this.errorCount = errorCount;
    }

    // Builds a new instance carrying the same captured values, so each run starts from a fresh
    // state.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportCsvShowStatus(this.processed, this.total, this.fragment, this.successCount, this.errorCount, (Continuation) continuation);
    }

    // Creates a fresh instance and runs its body at once with Unit as the resume value.
    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ExportCsvShowStatus) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        int total = this.total;
        int processed = this.processed;
        ExportCsvFragment fragment = this.fragment;
        // Only when every item has reached SUCCESS or ERROR is the progress bar hidden and the
        // result shown. This view only ever hides the progress bar and never shows it again.
        if (processed == total) {
            // With zero items, processed and total are both 0, so the progress bar hides and the
            // OK button shows at once.
            ExportBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.progressBar.setVisibility(View.GONE);
            ExportBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.buttonOk.setVisibility(View.VISIBLE);
        } else {
            ExportBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            // The OK button stays hidden until the last item is processed.
            binding3.buttonOk.setVisibility(View.GONE);
        }
        ExportBinding binding4 = fragment.binding;
        Intrinsics.checkNotNull(binding4);
        // The format arguments are in the order processed, then total.
        String processedLabel = fragment.getString(R.string.msg_saving_status_processed, new Integer(processed), new Integer(total));
        binding4.processedText.setText(processedLabel);
        ExportBinding binding5 = fragment.binding;
        Intrinsics.checkNotNull(binding5);
        // Waiting is total minus processed, so items still EXPORTING count as waiting. For
        // example, 5 items with 3 processed give 2 waiting.
        String waitingLabel = fragment.getString(R.string.msg_num_waiting, new Integer(total - processed));
        binding5.waitingText.setText(waitingLabel);
        ExportBinding binding6 = fragment.binding;
        Intrinsics.checkNotNull(binding6);
        // These counts were computed by ExportCsvStateUpdate. This view only formats them.
        int successes = this.successCount.element;
        String successLabel = fragment.getString(R.string.msg_num_success, new Integer(successes));
        binding6.successText.setText(successLabel);
        ExportBinding binding7 = fragment.binding;
        Intrinsics.checkNotNull(binding7);
        // The error count is read from its IntRef when the block runs, in the same way as the
        // success count.
        int errors = this.errorCount.element;
        String errorLabel = fragment.getString(R.string.msg_num_error, new Integer(errors));
        binding7.errorText.setText(errorLabel);
        return Unit.INSTANCE;
    }
}

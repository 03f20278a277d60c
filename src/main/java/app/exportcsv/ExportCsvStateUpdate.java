/*
 * Handles one exporter report for one row. It stores the new state and error on the item's status
 * object, asks the list adapter to redraw that row, recounts successes and errors over all
 * fragment items, and launches ExportCsvShowStatus on the fragment's scope with those counts. The
 * model changes before the row is notified and before the recount, so both see the reported state.
 * The summary update is launched rather than run inline, so when it runs depends on the scope's
 * dispatcher.
 */
package app.exportcsv;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.recyclerview.widget.RecyclerView;

import net.garnovan.android.dalbevik.databinding.ExportBinding;
import app.exif.model.CsvExporter;
import app.exif.model.ExportState;
import app.exif.model.StatusWithError;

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

/**
 * Applies one item's state change and refreshes its row. It then recounts every item and passes
 * the totals to ExportCsvShowStatus.
 */
@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.exportcsv.ExportCsvFragment$getSavingCallback$1$1", f = "ExportCsvFragment.kt", l = {}, m = "invokeSuspend")
public final class ExportCsvStateUpdate extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final CsvExporter item;
    public final ExportState state;
    public final Throwable error;
    public final ExportCsvFragment fragment;
    public final int position;

    // position is the row to redraw as given by the caller; it is not looked up from the item.
    public ExportCsvStateUpdate(CsvExporter csvExporter, ExportState state, Throwable error, ExportCsvFragment exportCsvFragment, int position, Continuation<? super ExportCsvStateUpdate> continuation) {
        super(2, (Continuation) continuation);
        this.item = csvExporter;
        this.state = state;
        this.error = error;
        this.fragment = exportCsvFragment;
        this.position = position;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportCsvStateUpdate(this.item, this.state, this.error, this.fragment, this.position, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ExportCsvStateUpdate) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the item is touched.
        ResultKt.throwOnFailure(result);
        // If the status value is null, neither the state nor the error is stored. The row is still
        // refreshed, and the item is counted as neither success nor error.
        StatusWithError status = (StatusWithError) this.item.getStatus().getValue();
        if (status != null) {
            ExportState newState = this.state;
            // Throws if the reported state is null, before anything is stored.
            Intrinsics.checkNotNullParameter(newState, "<set-?>");
            status.status = newState;
        }
        StatusWithError currentStatus = (StatusWithError) this.item.getStatus().getValue();
        if (currentStatus != null) {
            // The error is overwritten on every update, so a SUCCESS with a null error clears any
            // earlier error.
            currentStatus.error = this.error;
        }
        ExportCsvFragment fragment = this.fragment;
        ExportBinding exportBinding = fragment.binding;
        // Throws a NullPointerException if the dialog's binding is already null; by then the
        // status has already been stored.
        Intrinsics.checkNotNull(exportBinding);
        // With no adapter attached, only the model changes.
        RecyclerView.Adapter<?> adapter = exportBinding.recyclerView.getAdapter();
        if (adapter != null) {
            // Notifying after the status change means the rebound row reads the new state.
            adapter.notifyItemChanged(this.position);
        }
        // The counts are rebuilt from every item instead of adjusted, so repeated reports for one
        // item (EXPORTING, then SUCCESS) are never double counted. For example, 5 items with 2
        // SUCCESS and 1 ERROR give processed = 3. EXPORTING and null count as neither.
        Ref.IntRef successCount = new Ref.IntRef();
        Ref.IntRef errorCount = new Ref.IntRef();
        // Every item is scanned on each report, so each report costs time in proportion to the
        // list size.
        for (CsvExporter csvExporter : fragment.items) {
            StatusWithError entryStatus = (StatusWithError) csvExporter.getStatus().getValue();
            if ((entryStatus != null ? entryStatus.status : null) == ExportState.SUCCESS) {
                successCount.element++;
            } else if ((entryStatus != null ? entryStatus.status : null) == ExportState.ERROR) {
                errorCount.element++;
            }
        }
        // Only SUCCESS and ERROR add to processed, so for the same list, processed never exceeds
        // the total taken from that list's size.
        int processed = successCount.element + errorCount.element;
        // The total is the size of the item list at this moment.
        BuildersKt.launch(fragment.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportCsvShowStatus(processed, fragment.items.size(), fragment, successCount, errorCount, null));
        return Unit.INSTANCE;
    }
}

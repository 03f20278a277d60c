/*
 * Adapts a (state, error) callback for one list item into a coroutine launch. Each call starts an
 * ExportCsvStateUpdate on the fragment's coroutineScope, carrying the item, its position, the new
 * state and the optional error. The update therefore runs in that scope, not in the caller's.
 */
package app.exportcsv;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.exif.model.CsvExporter;
import app.exif.model.ExportState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateChangeHandler extends Lambda implements Function2 {

    public final ExportCsvFragment fragment;
    public final CsvExporter item;
    /**
     * The row index forwarded with each update so that the matching row can be targeted.
     */
    public final int position;

    public StateChangeHandler(ExportCsvFragment exportCsvFragment, CsvExporter csvExporter, int position) {
        super(2);
        this.fragment = exportCsvFragment;
        this.item = csvExporter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object stateValue, Object errorValue) {
        ExportState state = (ExportState) stateValue;
        Throwable error = (Throwable) errorValue;
        // The state must be non-null; the error may be null. The state is not applied here but
        // handed to ExportCsvStateUpdate through the fragment's coroutineScope.
        Intrinsics.checkNotNullParameter(state, "state");
        ExportCsvFragment fragment = this.fragment;
        // The launch is not awaited. The call returns at once, and successive updates are only
        // started in call order.
        BuildersKt.launch(fragment.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportCsvStateUpdate(this.item, state, error, fragment, this.position, null));
        return Unit.INSTANCE;
    }
}

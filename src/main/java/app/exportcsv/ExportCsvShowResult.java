/*
 * Shows the failure message for a single-file export. ExportCsvJob launches this on the fragment's
 * coroutineScope only when the batch failed. It passes the (stderr, stdout) pair and the run or
 * write exception. The text shown is picked by priority and displayed through
 * MainHelper.showMessage.
 */
package app.exportcsv;

import app.main.MainHelper;

import kotlin.ResultKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.exportcsv.ExportCsvFragment$export$2$3", f = "ExportCsvFragment.kt", l = {}, m = "invokeSuspend")
public final class ExportCsvShowResult extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ExportCsvFragment fragment;
    // The first element is taken as the message text; the second is not read here.
    public final Pair<String, String> result;
    // This may be null when the failure came only from an error line on stderr.
    public final Throwable error;

    public ExportCsvShowResult(Pair<String, String> result, Throwable error, ExportCsvFragment exportCsvFragment, Continuation<? super ExportCsvShowResult> continuation) {
        super(2, (Continuation) continuation);
        this.result = result;
        this.error = error;
        this.fragment = exportCsvFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportCsvShowResult(this.result, this.error, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ExportCsvShowResult) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Message priority: first the first element of the pair (the process stderr, unless blank),
        // then the exception's message, then textError.
        String message = StringsKt.isBlank(this.result.getFirst()) ? null : this.result.getFirst();
        ExportCsvFragment fragment = this.fragment;
        if (message == null) {
            Throwable throwable = this.error;
            if (throwable != null) {
                message = throwable.getMessage();
            } else {
                message = null;
            }
            if (message == null) {
                message = fragment.textError;
                if (message == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textError");
                    throw null;
                }
            }
        }
        // The message is shown against the fragment.
        MainHelper.showMessage(fragment, message);
        return Unit.INSTANCE;
    }
}

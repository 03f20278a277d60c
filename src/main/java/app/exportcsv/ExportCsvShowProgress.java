/*
 * Puts the export screen into its in-progress layout. ExportCsvJob launches this on the fragment's
 * coroutineScope when an export begins. It hides the export button, the OK button and the hint,
 * shows the stats group, and disables the single-file checkbox. Every access goes through
 * fragment.binding, so this must run while the fragment's view binding exists.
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
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.exportcsv.ExportCsvFragment$export$2$1", f = "ExportCsvFragment.kt", l = {}, m = "invokeSuspend")
public final class ExportCsvShowProgress extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ExportCsvFragment fragment;

    public ExportCsvShowProgress(ExportCsvFragment exportCsvFragment, Continuation<? super ExportCsvShowProgress> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = exportCsvFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportCsvShowProgress(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ExportCsvShowProgress) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ExportCsvFragment fragment = this.fragment;
        ExportBinding binding = fragment.binding;
        // A null binding, for example once the view is gone, throws NullPointerException here and
        // the rest of the layout changes are skipped.
        Intrinsics.checkNotNull(binding);
        // With the export button gone, this screen offers no second start while the job runs.
        binding.buttonExport.setVisibility(View.GONE);
        ExportBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.viewGroupStats.setVisibility(View.VISIBLE);
        ExportBinding binding3 = fragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.buttonOk.setVisibility(View.GONE);
        ExportBinding binding4 = fragment.binding;
        Intrinsics.checkNotNull(binding4);
        binding4.hintView.setVisibility(View.GONE);
        ExportBinding binding5 = fragment.binding;
        Intrinsics.checkNotNull(binding5);
        // ExportCsvJob has already read the checkbox to choose its mode. Disabling it keeps the
        // displayed choice matching the mode that is running.
        binding5.checkBox.setEnabled(false);
        return Unit.INSTANCE;
    }
}

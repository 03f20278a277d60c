/*
 * Runs the CSV export for every item in fragment.items. It first records its own scope in
 * fragment.exportJob and launches ExportCsvShowProgress to switch the screen into progress mode.
 * The fragment's checkbox then picks the mode. When checked, one ExifTool run with "-csv" covers
 * all source files, its stdout becomes a single CSV named singleFileName, and every item gets the
 * same outcome; on failure ExportCsvShowResult shows a message. When unchecked, each item is run
 * and written separately under its own csvName. Each item learns its state through its
 * errorHandler.
 */
package app.exportcsv;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.activity.ExifToolRunner;

import net.garnovan.android.dalbevik.databinding.ExportBinding;
import app.exif.model.CsvExporter;
import app.exif.model.ExportState;
import app.exif.model.MediaObject;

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

import net.garnovan.android.dalbevik.R;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.TextStreamsKt;
import java.io.InputStreamReader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.exportcsv.ExportCsvFragment$export$2", f = "ExportCsvFragment.kt", l = {}, m = "invokeSuspend")
public final class ExportCsvJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ExportCsvFragment fragment;
    // The receiver scope, stored by create and read at the start of invokeSuspend.
    public Object scope;

    public ExportCsvJob(ExportCsvFragment exportCsvFragment, Continuation<? super ExportCsvJob> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = exportCsvFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance that carries the scope it was launched in.
        ExportCsvJob exportCsvJob = new ExportCsvJob(this.fragment, (Continuation) continuation);
        exportCsvJob.scope = obj;
        return (Continuation<Unit>) (Continuation) exportCsvJob;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ExportCsvJob) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String errorString = "";
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        ExportCsvFragment fragment = this.fragment;
        // From here on fragment.exportJob is non-null, which ActionDispatcher checks before
        // opening a rename dialog.
        fragment.exportJob = scope;
        CoroutineScope coroutineScope = fragment.coroutineScope;
        // The progress UI is launched separately on the fragment's scope and not awaited, so it
        // runs alongside the export.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportCsvShowProgress(fragment, null));
        ExportBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        if (binding.checkBox.isChecked()) {
            // All sources are exported into one CSV file
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<CsvExporter> items = fragment.items;
            for (CsvExporter csvExporter : items) {
                MediaObject mediaObject = csvExporter.mediaObject;
                File file = mediaObject.file;
                // Falls back to the thumbnail. Items with neither file are left out of the command
                // and never marked EXPORTING, yet they still receive the batch outcome below.
                if (file == null) {
                    file = mediaObject.thumbnailFile;
                }
                if (file != null) {
                    paths.add(file.getAbsolutePath());
                    String singleFileName = fragment.singleFileName;
                    // singleFileName must be set before export starts; otherwise
                    // UninitializedPropertyAccessException is thrown.
                    if (singleFileName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("singleFileName");
                        throw null;
                    }
                    csvExporter.setCsvName(singleFileName);
                    csvExporter.errorHandler.invoke(ExportState.EXPORTING, null);
                }
            }
            // For two sources the command is ["-csv", "/a.jpg", "/b.jpg"]. If no item has a file,
            // it is just ["-csv"].
            List dashCsvList = CollectionsKt.listOf("-csv");
            ArrayList command = new ArrayList();
            command.addAll(dashCsvList);
            for (String path : paths) {
                command.add(path);
            }
            // If starting or reading the process throws, nothing is written and the exception is
            // the batch's failure.
            String inputStreamString = null;
            Exception processException = null;
            try {
                Process process = ExifToolRunner.startExifTool(command);
                InputStream inputStream = process.getInputStream();
                Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
                // All of stdout is read before stderr is read.
                inputStreamString = TextStreamsKt.readText(new InputStreamReader(inputStream));
                InputStream errorStream = process.getErrorStream();
                Intrinsics.checkNotNullExpressionValue(errorStream, "getErrorStream(...)");
                String errorOutput = TextStreamsKt.readText(new InputStreamReader(errorStream));
                // Linker warnings are not treated as errors
                if (!StringsKt.startsWith(errorOutput, "WARNING: linker:", false)) {
                    errorString = errorOutput;
                }
                // The exit code is not examined; success depends only on exceptions and stderr.
                process.waitFor();
                process.destroy();
            } catch (Exception e) {
                processException = e;
            }
            // Order is (stderr, stdout); ExportCsvShowResult takes the first element as its
            // preferred message.
            Pair<String, String> processOutput = new Pair<>(errorString, inputStreamString);
            String fileName = fragment.singleFileName;
            if (fileName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("singleFileName");
                throw null;
            }
            // A process exception skips writeCsvFile and becomes the failure cause. Otherwise
            // writeCsvFile's returned exception, or null, decides.
            Exception exceptionWriteCsvFile = processException != null ? processException : fragment.writeCsvFile(inputStreamString, fileName);
            // Success needs two things: the run and the write gave no exception, and the trimmed
            // stderr does not start with "error" in any letter case. For example, "Error: File not
            // found" fails the whole batch.
            boolean successful = exceptionWriteCsvFile == null;
            if (successful) {
                String trimmedError = StringsKt.trim(errorString).toString();
                if (trimmedError != null && StringsKt.startsWith(trimmedError, "error", true)) {
                    successful = false;
                }
            }
            // The loop covers all items, including ones that had no file, so each item ends in
            // SUCCESS or ERROR together with the batch.
            Iterator<CsvExporter> iterator = items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                index++;
                CsvExporter item = iterator.next();
                if (successful) {
                    item.errorHandler.invoke(ExportState.SUCCESS, null);
                } else {
                    Function2<? super ExportState, ? super Throwable, Unit> errorHandler = item.errorHandler;
                    ExportState exportState = ExportState.ERROR;
                    String textError = fragment.textError;
                    if (textError == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textError");
                        throw null;
                    }
                    // Each failing item gets a new Throwable carrying only textError. The
                    // process's own text reaches the user only through ExportCsvShowResult.
                    Throwable throwable = new Throwable(textError);
                    errorHandler.invoke(exportState, throwable);
                }
            }
            // The result message is shown only on failure; success is shown just through the item
            // states.
            if (!successful) {
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExportCsvShowResult(processOutput, exceptionWriteCsvFile, fragment, null));
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        // Each source is exported into its own CSV file
        String exportSrcNotFoundError = fragment.getString(R.string.msg_error_exporting_src_not_found);
        Intrinsics.checkNotNullExpressionValue(exportSrcNotFoundError, "getString(...)");
        Iterator<CsvExporter> iterator = fragment.items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            index++;
            CsvExporter item = iterator.next();
            // If the scope has been cancelled, ensureActive throws CancellationException before
            // the next item, and items already processed keep their states.
            CoroutineScopeKt.ensureActive(scope);
            item.errorHandler.invoke(ExportState.EXPORTING, null);
            MediaObject mediaObject = item.mediaObject;
            File file = mediaObject.file;
            if (file == null) {
                file = mediaObject.thumbnailFile;
            }
            if (file != null) {
                String srcPath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(srcPath, "getAbsolutePath(...)");
                List emptyValues = CollectionsKt.emptyList();
                ArrayList args = new ArrayList();
                args.addAll(emptyValues);
                // For example, the args become ["-csv", "/sdcard/x.jpg"].
                args.add("-csv");
                args.add(srcPath);
                Pair<Boolean, Pair<String, String>> pairRun = ExifToolRunner.runExifTool(args);
                // When the flag is true, the first string of the inner pair is written as the CSV
                // under this item's csvName. A write exception turns into ERROR carrying that
                // exception.
                if (pairRun.getFirst().booleanValue()) {
                    Pair<String, String> output = pairRun.getSecond();
                    Exception exceptionWriteCsvFile = fragment.writeCsvFile(output.getFirst(), item.csvName);
                    item.errorHandler.invoke(exceptionWriteCsvFile == null ? ExportState.SUCCESS : ExportState.ERROR, exceptionWriteCsvFile);
                } else {
                    Pair<String, String> output = pairRun.getSecond();
                    String errorMessage = output.getSecond();
                    // When the second string is null, textError is used instead and must already
                    // be set.
                    if (errorMessage == null) {
                        errorMessage = fragment.textError;
                        if (errorMessage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textError");
                            throw null;
                        }
                    }
                    item.errorHandler.invoke(ExportState.ERROR, new Throwable(errorMessage));
                }
            } else {
                // No process is run for a source with no file; the item fails with the not-found
                // message.
                item.errorHandler.invoke(ExportState.ERROR, new Throwable(exportSrcNotFoundError));
            }
        }
        return Unit.INSTANCE;
    }
}

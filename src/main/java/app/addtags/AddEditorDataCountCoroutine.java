/*
 * Adds a per-group tally of newly applied tags to that group's count LiveData. It shares the Ref
 * holders with AddEditorDataCoroutine, which fills them before launching it on the main
 * dispatcher, so setValue runs on the main thread.
 */
package app.addtags;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.exif.model.EditorGroup;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "net.garnovan.android.dalbevik.ui.addtags.AddTagsFragment$addEditorData$2$2$2", f = "AddTagsFragment.kt", l = {}, m = "invokeSuspend")
public final class AddEditorDataCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Holds the group whose count is raised; it is set before launch.
    public final Ref.ObjectRef<EditorGroup> editorGroupRef;
    // Number of checked tags applied to that group; 0 leaves the count as it was.
    public final Ref.IntRef addedCount;

    public AddEditorDataCountCoroutine(
            Ref.ObjectRef<EditorGroup> objectRef,
            Ref.IntRef intRef,
            Continuation continuation
    ) {
        super(2, continuation);
        this.editorGroupRef = objectRef;
        this.addedCount = intRef;
    }

    // Copies both Ref holders into a new instance; the value argument is ignored.
    @NonNull
    @Override
    public final Continuation create(@Nullable Object value, @NonNull Continuation continuation) {
        return new AddEditorDataCountCoroutine(this.editorGroupRef, this.addedCount, continuation);
    }

    @NonNull
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Ref.ObjectRef<EditorGroup> editorGroupRef = this.editorGroupRef;

        // Adds the number of added tags to the group's count; an unset count counts as 0.
        Integer currentValue = (Integer) editorGroupRef.element.getCount().getValue();
        int startCount = (currentValue == null) ? 0 : currentValue.intValue();
        // Example: a current count of 5 and 3 added tags set the count to 8; an unset count with 3
        // added tags gives 3.
        editorGroupRef.element.getCount().setValue(startCount + this.addedCount.element);

        return Unit.INSTANCE;
    }

    // Runs the update at once through a fresh instance and returns Unit.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddEditorDataCountCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

/*
 * A coroutine body that, when invoked, starts a new save of one MediaObject on Dispatchers.IO and
 * returns without waiting for it. create copies the captured fields into a new instance bound to
 * the given continuation. invoke calls create and then invokeSuspend, which launches
 * SaveInActionCoroutine with a SaveResultCallback keyed by index. pastSizeLimit is carried into
 * every copy. The public constructor sets it to true, and the protected one lets a subclass pass
 * false.
 */
package app.savechanges;

import app.exif.model.MediaObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The "save again" row action: saves the item once more on the IO dispatcher, this time past the
 * size limit, and reports through the same per-item callback as the first save. With
 * pastSizeLimit false (DeferredSaveCoroutine) the limit still applies.
 */
public class ActionSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SavingChangesFragment fragment;
    public final MediaObject item;
    public final int index;
    public final boolean pastSizeLimit;

    public ActionSaveCoroutine(SavingChangesFragment fragment, MediaObject item, int index, Continuation<? super ActionSaveCoroutine> continuation) {
        this(fragment, item, index, true, continuation);
    }

    protected ActionSaveCoroutine(SavingChangesFragment fragment, MediaObject item, int index, boolean pastSizeLimit, Continuation<?> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.item = item;
        this.index = index;
        this.pastSizeLimit = pastSizeLimit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Passing pastSizeLimit here keeps a subclass's false flag in the copy that actually runs.
        return (Continuation<Unit>) (Continuation) new ActionSaveCoroutine(fragment, item, index, pastSizeLimit, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActionSaveCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before anything is
        // launched.
        ResultKt.throwOnFailure(result);
        // The launch uses a scope of its own, so the save runs apart from this coroutine and is
        // not cancelled along with it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SaveInActionCoroutine(fragment, item, new SaveResultCallback(index, item, fragment), pastSizeLimit, null));
        // This returns at once without suspending, so the coroutine completes when the launch has
        // been made, not when the save has finished.
        return Unit.INSTANCE;
    }
}

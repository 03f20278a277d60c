/*
 * Coroutine body that calls the fragment's saveItem for one item, passing through the completion
 * callback and the showMessage flag. The launching code supplies the fragment, item, callback and
 * flag in the constructor. The coroutine machinery then calls create to copy them into a fresh
 * instance bound to the given continuation, and runs invokeSuspend on that instance.
 */
package app.savechanges;

import app.exif.model.MediaObject;
import app.exif.model.SaveState;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "net.garnovan.android.dalbevik.ui.savingchanges.SavingChangesFragment$saveInAction$2",
        f = "SavingChangesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveInActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showMessage;

    public final SavingChangesFragment fragment;

    public final MediaObject item;

    public final Function2<SaveState, Throwable, Unit> onComplete;

    public SaveInActionCoroutine(SavingChangesFragment fragment, MediaObject item, Function2<? super SaveState, ? super Throwable, Unit> onComplete, boolean showMessage, Continuation<? super SaveInActionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.item = item;
        this.onComplete = (Function2<SaveState, Throwable, Unit>) onComplete;
        this.showMessage = showMessage;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // All captured values are copied, so each run gets its own instance tied to the caller's
        // continuation.
        return (Continuation<Unit>) (Continuation) (new SaveInActionCoroutine(this.fragment, this.item, this.onComplete, this.showMessage, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a bound copy and runs it at once, with Unit as the starting result.
        return ((SaveInActionCoroutine) (Object) this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        // saveItem is called as a plain function, so this body never suspends and finishes as soon
        // as that call returns.
        this.fragment.saveItem(this.item, this.onComplete, this.showMessage);
        return Unit.INSTANCE;
    }
}

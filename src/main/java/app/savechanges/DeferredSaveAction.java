/*
 * A no-argument callback that launches a DeferredSaveCoroutine for the stored item and row index
 * on a new main-dispatcher scope. It returns Unit at once without waiting for that coroutine.
 * ActionHandler hands it to the volume permission dialog as its result callback.
 */
package app.savechanges;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.exif.model.MediaObject;


public final class DeferredSaveAction extends Lambda implements Function0 {
    public final int index;

    public final MediaObject item;

    public final SavingChangesFragment fragment;

    public DeferredSaveAction(int position, MediaObject item, SavingChangesFragment fragment) {
        super(0);
        this.index = position;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new scope, so the launched work is not tied to any fragment-owned
        // scope.
        CoroutineScope mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        DeferredSaveCoroutine coroutine = new DeferredSaveCoroutine(this.fragment, this.item, this.index, null);
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        return Unit.INSTANCE;
    }
}

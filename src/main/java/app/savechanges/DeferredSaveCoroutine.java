/*
 * Performs the same save launch as ActionSaveCoroutine but with pastSizeLimit false. All
 * behaviour, including the copying in create, comes from the parent, so copies keep the false
 * flag.
 */
package app.savechanges;

import app.exif.model.MediaObject;

import kotlin.coroutines.Continuation;

/**
 * Runs after the volume permission dialog got a grant: saves the item again on the IO dispatcher
 * (the size limit still applies) and reports through the same per-item callback.
 */
public final class DeferredSaveCoroutine extends ActionSaveCoroutine {

    public DeferredSaveCoroutine(SavingChangesFragment fragment, MediaObject item, int index, Continuation<? super DeferredSaveCoroutine> continuation) {
        super(fragment, item, index, false, continuation);
    }
}

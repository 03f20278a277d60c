/*
 * Albums adapter whose items are always an empty list; its constructor only rejects a null factory
 * and opens a new session on it, keeping nothing.
 */
package app.storage;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import locking.Factory;

public final class StorageBackedList implements AlbumsAdapter {

    public final Iterable<Object> items = CollectionsKt.emptyList();

    public StorageBackedList(Factory storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        storageManager.newSession();
    }
}

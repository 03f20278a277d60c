package app.storage;

import kotlin.jvm.internal.Intrinsics;

import locking.Factory;

public final class StorageBackedList implements AlbumsAdapter {

    public final Iterable<Object> items = re.u_2.b;

    /**
     * Requires a non-null storageManager and opens a new session on it.
     */
    public StorageBackedList(Factory storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        storageManager.newSession();
    }
}

/*
 * Wraps a java.util.concurrent Lock behind the SimpleLock interface and forwards lock and unlock
 * to it.
 */
package locking;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

public class LockHolder implements SimpleLock {
    public final Lock lock;

    /**
     * The int argument is ignored; this form always creates its own new ReentrantLock.
     */
    public LockHolder(int unused) {
        ReentrantLock reentrantLock = new ReentrantLock();
        Intrinsics.checkNotNullParameter(reentrantLock, "lock");
        this.lock = reentrantLock;
    }

    public LockHolder(Lock lock) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        this.lock = lock;
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    /**
     * unlock is final while lock can be overridden by subclasses; each unlock must match an
     * earlier lock, as the wrapped Lock requires.
     */
    @Override
    public final void unlock() {
        this.lock.unlock();
    }
}

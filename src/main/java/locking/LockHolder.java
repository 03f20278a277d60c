package locking;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ef.k_2;

public class LockHolder implements Lockable {
    public final Lock lock;

    /**
     * The int argument is ignored, so each instance built this way gets its own new ReentrantLock
     * and never shares one.
     */
    public LockHolder(int i) {
        ReentrantLock reentrantLock = new ReentrantLock();
        k_2.f(reentrantLock, "lock");
        this.lock = reentrantLock;
    }

    public LockHolder(Lock lock) {
        k_2.f(lock, "lock");
        this.lock = lock;
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    @Override
    public final void unlock() {
        this.lock.unlock();
    }
}

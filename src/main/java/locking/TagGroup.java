/*
 * Provides values computed lazily under one shared lock. Each ResultHandler computes its value on
 * the first invoke while holding the group's LockHolder, then caches it. Later reads return the
 * cached value without locking. All handlers built on the same TagGroup run their computations
 * through that one lock. Result tells a handler how to answer a read that reaches it while its own
 * computation is still running. The empty nested interfaces declare no members.
 */
package locking;

import kotlin.jvm.functions.Function0;

/**
 * A storage whose values are computed lazily under one lock (the copy of kotlin-reflect's
 * lock-based storage manager, whose value classes the library keeps package-private). The helper
 * types that Factory creates are nested here.
 */
public class TagGroup {
    public final LockHolder lock;

    public TagGroup(LockHolder lock) {
        this.lock = lock;
    }

    public interface Session {
    }

    public interface Counter {
    }

    public interface Loader {
    }

    public interface Completion {
    }

    public interface Receiver {
    }

    /** What a recursive read answers: the value, or fall through to an error. */
    public static final class Result<T> {
        public final T value;
        public final boolean fallThrough;

        public Result(T value, boolean fallThrough) {
            this.value = value;
            this.fallThrough = fallThrough;
        }
    }

    /**
     * A value computed once under the storage's lock. A read during its own computation gets
     * createResult(true) instead (by default an error).
     */
    public static class ResultHandler<T> implements Function0<T> {
        /**
         * Sentinel objects, compared by identity, mark the two states before a value exists; any
         * other content, null included, counts as a finished value.
         */
        private static final Object NOT_COMPUTED = new Object();
        private static final Object COMPUTING = new Object();

        private final TagGroup storage;
        private final Function0<? extends T> compute;
        /**
         * Volatile, so the unlocked fast path in invoke sees a value that another thread wrote
         * under the lock.
         */
        private volatile Object value = NOT_COMPUTED;

        public ResultHandler(TagGroup storage, Function0<? extends T> compute) {
            this.storage = storage;
            this.compute = compute;
        }

        /**
         * The default answer for a read during the value's own computation is to fall through,
         * which makes invoke throw; a subclass can override it to return a value instead.
         */
        public Result<T> createResult(boolean firstTime) {
            return new Result<>(null, true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T invoke() {
            // Fast path: a finished value is returned without taking the lock.
            Object current = value;
            if (current != NOT_COMPUTED && current != COMPUTING) {
                return (T) current;
            }
            storage.lock.lock();
            try {
                // Read again under the lock, because another thread may have stored the value
                // between the first read and acquiring the lock.
                current = value;
                // COMPUTING seen under the lock means this read reached the value while its
                // computation was still running.
                if (current == COMPUTING) {
                    Result<T> result = createResult(true);
                    if (result.fallThrough) {
                        throw new IllegalStateException("Recursion detected in a lazy value");
                    }
                    return result.value;
                }
                if (current != NOT_COMPUTED) {
                    return (T) current;
                }
                value = COMPUTING;
                try {
                    T computed = compute.invoke();
                    value = computed;
                    return computed;
                } catch (RuntimeException | Error e) {
                    // A failed computation goes back to NOT_COMPUTED, so the next invoke retries
                    // instead of finding COMPUTING forever; the exception still propagates.
                    value = NOT_COMPUTED;
                    throw e;
                }
            } finally {
                // Unlocking in finally releases the lock on every exit, including the recursion
                // error and a failed computation.
                storage.lock.unlock();
            }
        }
    }
}

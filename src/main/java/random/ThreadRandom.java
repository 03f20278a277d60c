package random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandom extends kotlin.random.AbstractPlatformRandom {
    @Override
    public final long nextLong(long j) {
        // Both nextLong and f draw from 0 up to j, exclusive; j must be positive or nextLong throws.
        return ThreadLocalRandom.current().nextLong(j);
    }

    public final long f(long j) {
        return ThreadLocalRandom.current().nextLong(0L, j);
    }

    @Override
    public final Random getImpl() {
        // The instance belongs to the calling thread and should not be handed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}

package random;

import ef.k_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandom extends hf.a_2 {
    @Override
    public final long e(long j) {
        // Both e and f draw from 0 up to j, exclusive; j must be positive or nextLong throws.
        return ThreadLocalRandom.current().nextLong(j);
    }

    @Override
    public final long f(long j) {
        return ThreadLocalRandom.current().nextLong(0L, j);
    }

    @Override
    public final Random g() {
        // The instance belongs to the calling thread and should not be handed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        k_2.e(current, "current()");
        return current;
    }
}

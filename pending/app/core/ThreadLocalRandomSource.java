/*
 * Random source that draws from the calling thread's ThreadLocalRandom, so each thread uses its
 * own generator.
 */
package app.core;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomBase {

    @Override
    public long nextLong2(final long bound) {
        // Both long methods return a value from 0 inclusive to bound exclusive; ThreadLocalRandom
        // throws IllegalArgumentException if bound is not positive.
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    public long nextLongBounded(final long bound) {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(0, bound);
    }

    @Override
    public Random getRandom() {
        final ThreadLocalRandom current = java.util.concurrent.ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}

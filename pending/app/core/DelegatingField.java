/*
 * A RandomSource whose nextBits, nextInt, nextRawLong and nextLongBounded forward to the static
 * RandomSource.implementation, read at each call, so all instances share that generator and keep
 * no state of their own.
 */
package app.core;

import java.io.Serializable;

public final class DelegatingField extends RandomSource implements Serializable {
    @Override
    public final int nextBits(int bitCount) {
        return RandomSource.implementation.nextBits(bitCount);
    }

    @Override
    public final int nextInt() {
        return RandomSource.implementation.nextInt();
    }

    @Override
    public final long nextRawLong() {
        return RandomSource.implementation.nextRawLong();
    }

    @Override
    public final long nextLongBounded(long bound) {
        return RandomSource.implementation.nextLongBounded(bound);
    }

    @Override
    public final long nextLongFrom(long bound) {
        throw null;
    }
}

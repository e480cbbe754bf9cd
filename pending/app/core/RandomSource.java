/*
 * Abstract generator whose nextLongBounded draws a value in [0, until) from the subclass's
 * nextBits, nextInt2 and nextRawLong; the static implementation is chosen once from the SDK level.
 */
package app.core;

public abstract class RandomSource {
    public static final RandomBase implementation;

    public RandomSource() {
    }

    public RandomSource(int i) {
    }

    public abstract int nextBits(int i);

    public abstract int nextInt2();

    public abstract long nextRawLong();

    public long nextLong2(long n) {
        return nextLongBounded(n);
    }

    public long nextLongBounded(long until) {
        if (until <= 0) {
            throw new IllegalArgumentException("Random range is empty: [0, " + until + ").");
        }
        long bits;
        if (until > 0) {
            // Power-of-two case: until = 8 gives low = 8 and 31 - 28 = 3, so nextBits(3) is used;
            // until = 2^32 takes a full nextInt2.
            if (((-until) & until) == until) {
                int low = (int) until;
                int high = (int) (until >>> 32);
                if (low != 0) {
                    return nextBits(31 - Integer.numberOfLeadingZeros(low)) & 4294967295L;
                }
                if (high == 1) {
                    return this.nextInt2() & 4294967295L;
                }
                return ((long) nextBits(31 - Integer.numberOfLeadingZeros(high)) << 32) + (this.nextInt2() & 4294967295L);
            }
            do {
                bits = nextRawLong() >>> 1;
            } while ((until - 1) + (bits - (bits % until)) < 0);
            return bits % until;
        }
        long value;
        do {
            value = this.nextRawLong();
        } while (0 > value || value >= until);
        return value;
    }

    static {
        Integer sdkInt = PlatformVersion.SDK_INT;
        // An SDK level below 34 gets SecureRandomSource; level 34 and up, or a null level, gets
        // ThreadLocalRandomSource.
        implementation = sdkInt != null && sdkInt.intValue() < 34 ? new SecureRandomSource() : new ThreadLocalRandomSource();
    }
}

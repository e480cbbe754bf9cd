/*
 * Compares pairs of ints, longs, booleans, or objects ordered by a given Comparator. It turns the
 * sign of each comparison into one of three dl constants: a negative result gives dl.b, a positive
 * one gives dl.c, and zero gives dl.a.
 */
package app.core;

import java.util.Comparator;

import app.core.dl;

public final class DefaultComparison extends dl {
    public static dl fromSign(int i) {
        if (i < 0) {
            return dl.b;
        }
        return i > 0 ? dl.c : dl.a;
    }

    @Override
    public final dl a(int i, int i2) {
        return fromSign(Integer.compare(i, i2));
    }

    @Override
    public final dl b(long j, long j2) {
        return fromSign(Long.compare(j, j2));
    }

    @Override
    public final dl c(Object t, Object t2, Comparator comparator) {
        return fromSign(comparator.compare(t, t2));
    }

    @Override
    public final dl d(boolean z, boolean z2) {
        return fromSign(Boolean.compare(z, z2));
    }

    @Override
    public final dl e(boolean z, boolean z2) {
        // The arguments are swapped, so here true ranks before false, the reverse of d.
        return fromSign(Boolean.compare(z2, z));
    }

    @Override
    public final int f() {
        return 0;
    }
}

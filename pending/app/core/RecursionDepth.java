/*
 * Counts nesting depth. Each close lowers depth by one and throws AssertionError if depth is
 * already 0, so every close must match an earlier increase.
 */
package app.core;

import java.io.Closeable;

public final class RecursionDepth implements Closeable {
    public static final DepthLimit DEFAULT_LIMIT = new DepthLimit(2);
    public int depth;

    @Override
    public final void close() {
        int i = this.depth;
        if (i > 0) {
            this.depth = i - 1;
            return;
        }
        throw new AssertionError("Mismatched calls to RecursionDepth (possible error in core library)");
    }
}

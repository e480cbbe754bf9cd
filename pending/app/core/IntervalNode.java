/*
 * Tree node that holds a start/end pair, an optional parent and a map of children. start can be
 * reassigned after construction, while end stays fixed.
 */
package app.core;

import java.util.HashMap;

public final class IntervalNode {
    public final HashMap children;
    public final int end;
    public IntervalNode parent;
    public int start;

    public IntervalNode(int start, int end) {
        this.children = new HashMap(0);
        // Equal bounds are accepted; only a start greater than end throws.
        if (start > end) {
            throw new IllegalArgumentException();
        }
        this.start = start;
        this.end = end;
        this.parent = null;
    }

    @Override
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        int length = String.valueOf(identityHashCode).length();
        return CommonHelpers.joinInt(identityHashCode, "Node", new StringBuilder(length + 4));
    }
}

/*
 * Lazily yields the matches from splitting the input by the delimiter. Each iterator call reruns
 * findMatches on the input's splitter, which must be a TextSplitter.
 */
package app.core;

import java.util.Iterator;

public final class PathIterable implements Iterable {
    public final String delimiter;
    public final SplitConfig input;

    public PathIterable(SplitConfig splitConfig, String str) {
        this.delimiter = str;
        this.input = splitConfig;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        SplitConfig splitConfig = this.input;
        return ((TextSplitter) splitConfig.splitter).findMatches(splitConfig, this.delimiter);
    }

    @Override
    public final String toString() {
        CodecTag codecTag = new CodecTag(", ");
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        // Prints the matches comma-joined inside brackets, such as [a, b], using a new iterator.
        codecTag.appendJoined(sb, iterator());
        sb.append(']');
        return sb.toString();
    }
}

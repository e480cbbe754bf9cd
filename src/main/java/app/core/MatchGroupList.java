/*
 * Shows the groups of one regex match as a read-only collection: group 0, the whole match,
 * followed by each capturing group, all read from the match result's Matcher.
 */
package app.core;

import java.util.Iterator;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.AbstractCollection;
import kotlin.sequences.Sequence;
import kotlin.text.MatchGroup;

public final class MatchGroupList extends AbstractCollection {
    public final RegexMatchResult source;

    public MatchGroupList(RegexMatchResult regexMatchResult) {
        this.source = regexMatchResult;
    }

    @Override
    public final int getSize() {
        // groupCount leaves out group 0, hence the +1, so a pattern with two groups gives a size
        // of 3.
        return this.source.matcher.groupCount() + 1;
    }

    public final MatchGroup get(int i) {
        RegexMatchResult regexMatchResult = this.source;
        Matcher matcher = regexMatchResult.matcher;
        // The range excludes the end, so a start of 2 and an end of 5 give 2..4.
        IntRange range = RangesKt.until(matcher.start(i), matcher.end(i));
        // A group that did not take part in the match starts at -1
        if (range.getFirst() >= 0) {
            String group = matcher.group(i);
            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
            return new MatchGroup(group, range);
        }
        // A group that did not take part in the match yields null rather than a MatchGroup.
        return null;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null goes on to the superclass search, and any other object that is not a MatchGroup is
        // rejected.
        if (obj == null ? false : !(obj instanceof MatchGroup)) {
            return false;
        }
        return super.contains((MatchGroup) obj);
    }

    @Override
    public final boolean isEmpty() {
        // The collection is never empty, because group 0 is always present.
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Walks the indices 0 until size lazily, with each index mapped through the ActionFunction
        // in a TransformSequence.
        Sequence source = CollectionsKt.asSequence(CollectionsKt.getIndices(this));
        ActionFunction function = new ActionFunction(27, this);
        TransformSequence transformed = new TransformSequence(source, function);
        return new ViewTreeIterator(transformed);
    }
}

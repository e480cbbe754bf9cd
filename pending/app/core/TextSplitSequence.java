package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class TextSplitSequence implements CharSequenceSource {

    public final ActivityFunction splitter;
    public final int limit;
    public final CharSequence input;

    public TextSplitSequence(CharSequence charSequence, int i, ActivityFunction splitter) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.input = charSequence;
        this.limit = i;
        this.splitter = splitter;
    }

    @Override
    public final Iterator iterator() {
        // Each call builds a fresh iterator, so the sequence can be walked more than once.
        return new MatchRangeIterator(this);
    }
}

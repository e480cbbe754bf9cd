/*
 * Holds an input character sequence, an int limit and a two-argument splitter; each iterator call
 * returns a new MatchRangeIterator over this object.
 */
package app.core;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class TextSplitSequence implements CharSequenceSource {

    public final Function2 splitter;
    public final int limit;
    public final CharSequence input;

    /**
     * Only the input is null-checked; limit and splitter are stored as given.
     */
    public TextSplitSequence(CharSequence charSequence, int i, Function2 splitter) {
        Intrinsics.checkNotNullParameter(charSequence, "input");
        this.input = charSequence;
        this.limit = i;
        this.splitter = splitter;
    }

    @Override
    public final Iterator iterator() {
        return new MatchRangeIterator(this);
    }
}

/*
 * Lazily splits a CharSequence into strings, using a single-character matcher in mode 0 and a
 * literal separator string in any other mode. Each piece is trimmed of trimChars, skipped when
 * empty if ignoreEmpty is set, and once limit reaches 1 the final piece takes the rest of the
 * input. One computed piece is cached in nextValue, and state tells a cached value, exhausted
 * input and a running computation apart; next hands the value out and resets state so the
 * following hasNext searches again.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;

public final class SplitterIterator implements Iterator {
    public String nextValue;
    public final int mode;
    public final TextSplitter source;
    public int state;
    public int position;
    public final CharFilter trimChars;
    public final boolean ignoreEmpty;
    public int limit;
    public final CharSequence input;

    public SplitterIterator(TextSplitter splitter, SplitConfig config, CharSequence input, int mode) {
        this.mode = mode;
        this.source = splitter;
        // State 2 means nothing is cached, so the first hasNext computes a piece; position -1
        // later marks the input as used up.
        this.state = 2;
        this.position = 0;
        this.trimChars = (CharFilter) config.trimChars;
        this.ignoreEmpty = config.ignoreEmpty;
        this.limit = config.limit;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        int nextStart;
        int end;
        String result;
        // State 4 stays set for the whole computation, so a hasNext reached again from inside it
        // fails this check instead of recursing.
        Preconditions.checkState(this.state != 4);
        switch (ChannelKeys.stateCode(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default: {
                this.state = 4;
                int searchStart = this.position;
                while (true) {
                    end = this.position;
                    if (end == -1) {
                        this.state = 3;
                        result = null;
                        break;
                    }
                    switch (this.mode) {
                        default: {
                            StringSplitter splitter = (StringSplitter) this.source;
                            String separator = (String) splitter.delegate;
                            int sLen = separator.length();
                            // Naive scan: each start from the current position up to length minus
                            // separator length is compared char by char, and the first full match
                            // wins, or -1 if none.
                            int max = this.input.length() - sLen;
                            int index = end;
                            while (true) {
                                if (index > max) {
                                    index = -1;
                                    break;
                                } else {
                                    int i = 0;
                                    while (i < sLen && this.input.charAt(i + index) == ((String) splitter.delegate).charAt(i)) {
                                        i++;
                                    }
                                    if (i == sLen) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            end = index;
                            break;
                        }
                        case 0: {
                            CharSplitter splitter = (CharSplitter) this.source;
                            int sLen = this.input.length();
                            // The position may equal the input length after a trailing separator;
                            // the scan then finds nothing, so "a," on ',' gives "a" then "".
                            Preconditions.checkPositionIndex(end, sLen);
                            int index = end;
                            while (true) {
                                if (index >= sLen) {
                                    index = -1;
                                    break;
                                } else {
                                    if (((SingleCharMatcher) splitter.target).matches(this.input.charAt(index))) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            end = index;
                            break;
                        }
                    }
                    if (end == -1) {
                        end = this.input.length();
                        this.position = -1;
                    } else {
                        switch (this.mode) {
                            default:
                                nextStart = end + ((String) ((StringSplitter) this.source).delegate).length();
                                break;
                            case 0:
                                nextStart = end + 1;
                                break;
                        }

                        this.position = nextStart;
                    }
                    int nextPosition = this.position;
                    // Only an empty separator leaves the position where the search began; stepping
                    // one char and looping with searchStart kept makes "abc" split on "" give "a",
                    // "b", "c", and the step past the end sets -1.
                    if (nextPosition == searchStart) {
                        nextPosition = searchStart + 1;
                        this.position = nextPosition;
                        if (nextPosition > this.input.length()) {
                            this.position = -1;
                        }
                    } else {
                        // Trims the front first, then the back without crossing the front, so a
                        // piece made only of trimChars becomes empty.
                        while (searchStart < end && this.trimChars.matches(this.input.charAt(searchStart))) {
                            searchStart++;
                        }
                        while (end > searchStart && this.trimChars.matches(this.input.charAt(end - 1))) {
                            end--;
                        }
                        // With ignoreEmpty, "a,b,,c" on ',' gives "a", "b", "c": the empty piece
                        // moves searchStart to just past its separator and the loop searches
                        // again.
                        if (!this.ignoreEmpty || searchStart != end) {
                            // At limit 1 the whole remaining input is one piece with only trailing
                            // trimChars removed again; with limit 2, "a,b,c" on ',' gives "a" then
                            // "b,c".
                            if (this.limit == 1) {
                                end = this.input.length();
                                this.position = -1;
                                while (end > searchStart && this.trimChars.matches(this.input.charAt(end - 1))) {
                                    end--;
                                }
                            } else {
                                this.limit--;
                            }
                            result = this.input.subSequence(searchStart, end).toString();
                            break;
                        } else {
                            searchStart = this.position;
                        }
                    }
                }
                this.nextValue = result;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 2 makes the next hasNext compute a fresh piece, and clearing nextValue
        // drops the reference to the string handed out.
        this.state = 2;
        String result = this.nextValue;
        this.nextValue = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

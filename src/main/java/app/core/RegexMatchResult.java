/*
 * Wraps one regex match over an input, exposes its groups, range and text, and can find the next
 * match.
 */
package app.core;

import java.util.List;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RegexMatchResult {
    public MatchGroups groups;
    public final Matcher matcher;
    public final CharSequence input;
    public final MatchGroupList groupValues;

    public RegexMatchResult(Matcher matcher, CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
        this.groupValues = new MatchGroupList(this);
    }

    public final List getGroups() {
        if (this.groups == null) {
            // The group collection is built on the first call and reused after that.
            this.groups = new MatchGroups(this);
        }
        MatchGroups groups = this.groups;
        Intrinsics.checkNotNull(groups);
        return groups;
    }

    public final IntRange getRange() {
        Matcher matcher = this.matcher;
        // The end passed to until is exclusive, so a match from 2 to 5 yields the range 2..4.
        return RangesKt.until(matcher.start(), matcher.end());
    }

    public final String getValue() {
        String value = this.matcher.group();
        Intrinsics.checkNotNullExpressionValue(value, "group(...)");
        return value;
    }

    public final RegexMatchResult next() {
        Matcher matcher = this.matcher;
        // An empty match moves one position further, so the next search cannot return the same
        // empty match forever.
        int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        CharSequence input = this.input;
        // Past the end there is nothing left to match: with input length 3 and an empty match at
        // 3, nextIndex is 4 and null is returned.
        if (nextIndex > input.length()) {
            return null;
        }
        // A fresh matcher from the same pattern searches the same input starting at nextIndex.
        Matcher m = matcher.pattern().matcher(input);
        Intrinsics.checkNotNullExpressionValue(m, "matcher(...)");
        return MediaUtils2.findMatch(m, nextIndex, input);
    }
}

package app.core;

import java.util.regex.Matcher;

/**
 * Static helpers.
 */
public final class MediaUtils2 {
    private MediaUtils2() {
    }

    /** The first match of matcher in input at or after from, or null when there is none. */
    public static RegexMatchResult findMatch(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatchResult(matcher, input);
    }
}

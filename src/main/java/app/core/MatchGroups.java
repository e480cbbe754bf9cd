package app.core;

import java.util.AbstractList;

/**
 * The group values of a regex match as a list of strings. Index 0 is the whole match; a group
 * that took no part in the match reads as "".
 */
public final class MatchGroups extends AbstractList {
    public final RegexMatchResult match;

    public MatchGroups(RegexMatchResult match) {
        this.match = match;
    }

    @Override
    public final int size() {
        return match.matcher.groupCount() + 1;
    }

    @Override
    public final Object get(int index) {
        String value = match.matcher.group(index);
        return value == null ? "" : value;
    }
}

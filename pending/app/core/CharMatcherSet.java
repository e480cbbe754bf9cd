/*
 * Character matcher with two modes chosen by the constructor: kind 0 matches any char of a given
 * string, and kind 1 matches exactly the chars a wrapped matcher rejects. apply unboxes a
 * Character and defers to matches.
 */
package app.core;

import java.util.Arrays;

public class CharMatcherSet extends CharMatcher {

    public final int kind;

    public final Object other;

    public CharMatcherSet(String chars) {
        super();
        kind = 0;
        other = chars.toString().toCharArray();
        // The sort is required by the binary search in matches; duplicate chars do no harm.
        Arrays.sort((char[]) other);
    }

    public CharMatcherSet(CharMatcher matcher) {
        super();
        kind = 1;
        // getClass throws a NullPointerException at once if the matcher is null.
        matcher.getClass();
        other = matcher;
    }


    @Override
    public final boolean apply(Object object) {
        switch (kind) {
            case 0:
                return matches(((Character)object).charValue());
            default:
                return matches(((Character)object).charValue());
        }
    }

    @Override
    public final boolean matches(char item) {
        switch (kind) {
            case 0:
                return Arrays.binarySearch((char[]) other, item) >= 0;
            default:
                return !((CharMatcher)other).matches(item);
        }
    }

    @Override
    public CharMatcher negate() {
        switch (kind) {
            case 1:
                // Negating a negation returns the wrapped matcher instead of wrapping it again.
                return (CharMatcher)other;
            default:
                return super.negate();
        }
    }


    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                StringBuilder description =
                        new StringBuilder("CharMatcher.anyOf(\"");
                // Chars are listed in sorted order, not in the order given.
                for (char c : (char[]) other) {
                    description.append(CharMatcher.showCharacter(c));
                }
                description.append("\")");
                return description.toString();
            default:
                return other + ".negate()";
        }
    }
}

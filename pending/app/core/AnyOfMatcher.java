/*
 * Matches a character equal to either of two fixed characters, and prints itself as an anyOf call
 * that lists the first character and then the second.
 */
package app.core;

public final class AnyOfMatcher extends CharMatcher2 {
    public final char second;
    public final char first;

    public AnyOfMatcher(char first, char second) {
        this.second = second;
        this.first = first;
    }

    @Override
    public final boolean matches(char prev) {
        return prev == this.second || prev == this.first;
    }

    @Override
    public final String toString() {
        return "CharMatcher.anyOf(\"" + CharFormat.show(this.first) + CharFormat.show(this.second) + "\")";
    }
}

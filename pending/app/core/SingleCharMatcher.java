/*
 * Matches one character in one of two modes: mode 0 accepts only that character, and any other
 * mode accepts every other character. negate returns a new matcher for the same character with the
 * mode switched between 0 and 1, so any nonzero mode negates to 0. toString gives an is or isNot
 * form built from the character's Unicode escape.
 */
package app.core;

public final class SingleCharMatcher extends CharMatcher2 {
    public final char character;
    public final int mode;

    public SingleCharMatcher(char character, int mode) {
        this.mode = mode;
        this.character = character;
    }

    @Override
    public final boolean matches(char c) {
        switch (this.mode) {
            case 0:
                return c == this.character;
            default:
                return c != this.character;
        }
    }

    @Override
    public final CharMatcher negate() {
        switch (this.mode) {
            case 0:
                return new SingleCharMatcher(this.character, 1);
            default:
                return new SingleCharMatcher(this.character, 0);
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "CharMatcher.is('" + CharMatcher.toUnicodeEscape(this.character) + "')";
            default:
                return "CharMatcher.isNot('" + CharMatcher.toUnicodeEscape(this.character) + "')";
        }
    }
}

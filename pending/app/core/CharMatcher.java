/*
 * Base for predicates over single characters: subclasses implement matches. The static helpers
 * build a matcher from a string of allowed characters and write a char as a backslash-u escape
 * with four hex digits.
 */
package app.core;

public abstract class CharMatcher implements ObjectPredicate {
    public CharMatcher() {
        super();
    }

    public static String toUnicodeEscape(char c) {
        char[] out = new char[6];
        out[0] = '\\';
        out[1] = 'u';
        out[2] = 0;
        out[3] = 0;
        out[4] = 0;
        out[5] = 0;
        for(int i = 0; i < 4; ++i) {
            int digit = c & 15;
            out[5 - i] = "0123456789ABCDEF".charAt(digit);
            c = (char)(c >> 4);
        }

        return String.copyValueOf(out);
    }

    // Picks a matcher suited to the number of characters given.
    public static CharMatcher fromString(String text) {
        CharMatcher charMatcher;
        // An empty string gives the NONE constant. One or two characters get their own matcher
        // classes, and three or more go to CharMatcherSet.
        switch(text.length()) {
            case 0: {
                charMatcher = CharMatcherConstant.NONE;
                break;
            }
            case 1: {
                charMatcher = new SingleCharMatcher(text.charAt(0), 0);
                break;
            }
            case 2: {
                charMatcher = new AnyOfMatcher(text.charAt(0), text.charAt(1));
                break;
            }
            default: {
                charMatcher = new CharMatcherSet(text);
                break;
            }
        }

        return charMatcher;
    }

    public CharMatcher negated() {
        return new CharMatcherSet(this);
    }

    public abstract boolean matches(char arg1);
}

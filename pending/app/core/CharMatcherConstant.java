/*
 * Fixed character predicates chosen by an integer kind, with four shared constants for kinds 0 to
 * 3. c tests a char against the kind's range. d swaps the all-matching and none-matching constants
 * and leaves other kinds to the superclass.
 */
package app.core;

import app.core.Bj;

/**
 * Constant char matchers whose behaviour is selected by {@link #kind}.
 */
public final class CharMatcherConstant extends NamedValue {

    public final int kind;

    public static final CharMatcherConstant ANY = new CharMatcherConstant("CharMatcher.any()", 0);
    public static final CharMatcherConstant ASCII = new CharMatcherConstant("CharMatcher.ascii()", 1);
    public static final CharMatcherConstant JAVA_ISO_CONTROL = new CharMatcherConstant("CharMatcher.javaIsoControl()", 2);
    public static final CharMatcherConstant NONE = new CharMatcherConstant("CharMatcher.none()", 3);

    public CharMatcherConstant(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public final boolean c(char c) {
        switch (kind) {
            case 0: return true;
            case 1: return c <= 127;
            // Kind 2 matches 0–31 and 127–159, the ISO control ranges, so 133 matches and 160 does
            // not.
            case 2: return (c <= 31) || (c >= 127 && c <= 159);
            // Kind 3 and any unknown kind match nothing.
            default: return false;
        }
    }

    @Override
    public Bj d() {
        switch (kind) {
            case 0: return NONE;
            case 3: return ANY;
            default: return super.d();
        }
    }
}

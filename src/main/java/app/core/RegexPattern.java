package app.core;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

/**
 * A compiled regular expression, as the app's address and subtitle-name helpers use it: the Java
 * pattern itself (nativePattern, also read as compiled), replacement through a function of each
 * match, and the first match of a text.
 */
public final class RegexPattern {
    public final Regex regex;
    public final Pattern nativePattern;
    public final Pattern compiled;

    public RegexPattern(String pattern) {
        this.regex = new Regex(pattern);
        this.nativePattern = this.regex.toPattern();
        this.compiled = this.nativePattern;
    }

    /** Replaces every match in input with what transform returns for it. */
    public final String replace(CharSequence input, Function1 transform) {
        return this.regex.replace(input, transform);
    }

    /** The first match in input, or null when there is none. */
    public final RegexMatchResult find(CharSequence input) {
        return MediaUtils2.findMatch(this.nativePattern.matcher(input), 0, input);
    }

    @Override
    public final String toString() {
        return this.nativePattern.toString();
    }
}

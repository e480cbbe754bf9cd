package app.core;

import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * A regular expression compiled once, whose matches come back as RegexMatchResult.
 */
public final class CompiledRegex {
    public final Pattern compiled;

    public CompiledRegex(String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        this.compiled = Pattern.compile(pattern);
    }

    /** The first match in input, or null when there is none. */
    public final RegexMatchResult find(CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return MediaUtils2.findMatch(this.compiled.matcher(input), 0, input);
    }

    /** Whether the whole input matches. */
    public final boolean matches(CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return this.compiled.matcher(input).matches();
    }

    @Override
    public final String toString() {
        return this.compiled.toString();
    }
}

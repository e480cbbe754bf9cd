/*
 * Value object naming a loopback request by a required token, an optional name and an optional
 * byte Range, with structural equals, hashCode and toString. The class also holds the static
 * patterns used to parse such requests, each kept both as a CompiledRegex and as a kotlin Regex
 * rebuilt from the same pattern text.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LoopbackRequest {
    public static final CompiledRegex truncated;
    public static final CompiledRegex rewriting;
    public static final CompiledRegex suffixRange;
    public static final CompiledRegex rewritingInternal;
    public final String token;
    public final String name;
    public final Range range;

    static {
        truncated = new CompiledRegex("");
        // Matches a range such as "bytes=100-199", giving groups "100" and "199"; the end may be
        // empty, as in "bytes=100-". At most 18 digits keeps any number below Long.MAX_VALUE.
        rewriting = new CompiledRegex("bytes=(\\d{1,18})-(\\d{0,18})");
        // Suffix form, such as "bytes=-500", giving group "500".
        suffixRange = new CompiledRegex("bytes=-(\\d{1,18})");
        rewritingInternal = new CompiledRegex("");
    }

    /**
     * The same four patterns as kotlin Regex, under the loopback server's names: the request path
     * (token and file name), a byte range, a suffix range and a live segment name (generation).
     */
    public static final kotlin.text.Regex PATH_REGEX = new kotlin.text.Regex(truncated.compiled.pattern());
    /**
     * Rebuilt from the pattern text alone, so any flags set on the compiled pattern are not
     * carried over.
     */
    public static final kotlin.text.Regex RANGE_REGEX = new kotlin.text.Regex(rewriting.compiled.pattern());
    public static final kotlin.text.Regex SUFFIX_RANGE_REGEX = new kotlin.text.Regex(suffixRange.compiled.pattern());
    public static final kotlin.text.Regex LIVE_SEGMENT_REGEX = new kotlin.text.Regex(rewritingInternal.compiled.pattern());

    public LoopbackRequest(String token, String name, Range range) {
        // Only the token is checked; name and range may be null.
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.name = name;
        this.range = range;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoopbackRequest)) {
            return false;
        }
        LoopbackRequest that = (LoopbackRequest) other;
        if (!Intrinsics.areEqual(this.token, that.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.range, that.range)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.token.hashCode();
        // Starts from token hash times 31 and mixes in name through mixHash; a null range adds
        // nothing, otherwise its hash is added.
        int combined = StringBuilders.mixHash(hashCode * 31, 31, this.name);
        Range range = this.range;
        if (range == null) {
            return combined;
        }
        int hashCode2 = range.hashCode();
        return combined + hashCode2;
    }

    @Override
    public final String toString() {
        return TextBuilders.builderOf("LoopbackRequest(token=", this.token, ", name=", this.name, ", range=")
                .append(this.range).append(")").toString();
    }
}

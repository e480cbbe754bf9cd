package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LoopbackRequest {
    public static final PatternMatcher truncated;
    public static final PatternMatcher rewriting;
    public static final PatternMatcher suffixRange;
    public static final PatternMatcher rewritingInternal;
    public final String token;
    public final String name;
    public final Range range;

    static {
        truncated = new PatternMatcher("");
        rewriting = new PatternMatcher("bytes=(\\d{1,18})-(\\d{0,18})");
        suffixRange = new PatternMatcher("bytes=-(\\d{1,18})");
        rewritingInternal = new PatternMatcher("");
    }

    public LoopbackRequest(String token, String name, Range range) {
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

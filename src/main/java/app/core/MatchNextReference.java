/*
 * Converter that calls next() on a RegexMatchResult and is wrapped as a one-argument function
 * reference, with NEXT as the shared instance. convert rejects null, and an argument of another
 * type fails the cast.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MatchNextReference extends ReflectiveFunction implements Converter {
    public static final MatchNextReference NEXT = new MatchNextReference(1, RegexMatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public MatchNextReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object convert(Object match) {
        Intrinsics.checkNotNullParameter((RegexMatchResult) match, "p0");
        return ((RegexMatchResult) match).next();
    }
}

package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound function references that log in; kind 3 is StalkerProvider::authenticate. */
public final class AuthCallback extends FunctionReferenceImpl implements Converter {
    public final int kind;

    public AuthCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object convert(Object attempt) {
        return ((StalkerProvider) this.receiver).authenticate((AccountSessions.Attempt) attempt);
    }
}

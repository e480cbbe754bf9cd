package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a stored file's open-at-offset call: invoked with a byte offset, it opens
 * the file's stream there.
 */
public final class StreamOpener extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public StreamOpener(int arity, Object receiver, Class owner, String name, String signature, int flags, int delegate, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object offset) {
        return ((StorageFile) this.receiver).openInputAt(((Number) offset).longValue());
    }
}

package app.core;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound function references handed on as a Converter. Kinds 3, 6 and 7 are list::addAll, which
 * collects each batch of channels a provider hands out.
 */
public final class ServerRegistry extends FunctionReferenceImpl implements Converter {
    public final int kind;

    public ServerRegistry(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        return ((List) this.receiver).addAll((Collection) value);
    }
}

package app.core;

import java.util.Collection;

import kotlin.Unit;

/** A bound reference to a collection's add, as a callback: each value given is added, add's result dropped. */
public final class CollectingCallback extends ReflectiveFunction implements Converter {

    public CollectingCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public final Object convert(Object value) {
        ((Collection) this.receiver).add(value);
        return Unit.INSTANCE;
    }
}

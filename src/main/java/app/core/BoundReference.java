package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bound function references: kind 10 is PlaybackCoordinator::oneStreamQuestion (what an account's
 * other streams allow, findOverriddenChannels), kind 22 is AtomicBoolean::get.
 */
public final class BoundReference extends ReflectiveFunction implements ResultTask, Converter {
    public final int kind;

    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.kind = kind;
    }

    @Override
    public Object call() {
        return ((AtomicBoolean) this.receiver).get();
    }

    @Override
    public Object convert(Object accountId) {
        return ((PlaybackCoordinator) this.receiver).findOverriddenChannels((String) accountId);
    }
}

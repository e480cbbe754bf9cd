package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Needs the agent permission named by key, such as "agent_control" or "agent_settings".
 */
public final class LeaseRequest extends Command {
    public final String key;

    public LeaseRequest(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof LeaseRequest && key.equals(((LeaseRequest) other).key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "Lease(key=" + key + ")";
    }
}

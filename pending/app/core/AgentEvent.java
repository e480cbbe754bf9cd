package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One change the agent's event feed announces: its type (lowercase words such as
 * "operation.completed"), its data, and whether an event equal to the latest of its type is
 * dropped.
 */
public final class AgentEvent {
    public final String type;
    public final Object data;
    public final boolean distinct;

    public AgentEvent(String type, Object data, boolean distinct) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.data = data;
        this.distinct = distinct;
    }
}

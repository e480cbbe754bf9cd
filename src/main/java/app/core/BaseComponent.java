package app.core;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The agent's event feed: the log that /agent/events and the MCP resource orbit://events read,
 * and the events the agent's own jobs report.
 */
public class BaseComponent {
    public final EventLog eventLog;

    /** A feed whose snapshots carry the state the given task returns under "accessibility". */
    public BaseComponent(StateSource accessibility) {
        this.eventLog = new EventLog(accessibility);
    }

    /** A feed whose snapshots carry an empty accessibility state. */
    public BaseComponent() {
        this(MapsKt::emptyMap);
    }

    /** Announces that an operation job of a client ended in the given state. */
    public final void completed(String client, String jobId, String state) {
        Map data = MapsKt.mapOf(new Pair("client", client), new Pair("jobId", jobId), new Pair("state", state));
        eventLog.append(new Event("operation.completed", data, false));
    }

    /** The current state, as the snapshot event a new subscriber gets. */
    public final JsonObject get() {
        return eventLog.snapshot();
    }
}

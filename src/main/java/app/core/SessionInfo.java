/*
 * Immutable record of a session id, optional label and a clock task; only the id is checked for
 * null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {
    public final String id;
    public final String label;
    public final ResultTask clock;

    public SessionInfo(String id, String label, ResultTask now) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.label = label;
        this.clock = now;
    }
}

package app.core;

import java.util.Set;

/** Which sources a remote caller (the web panel, the agent) may read. */
public final class RemoteAccess {

    private RemoteAccess() {
    }

    /**
     * The parental media sources are locked behind the PIN, which a remote caller cannot enter, so
     * only the other sources are open to it.
     */
    public static boolean isAllowed(String sourceId, Set lockedSources) {
        return sourceId != null && !lockedSources.contains(sourceId);
    }
}

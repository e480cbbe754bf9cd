package app.core;

import java.util.Set;

/**
 * Who may search a source's films and series. The parental media sources are the sources whose
 * media sit behind the PIN: the viewer reaches them once the lock is open, a remote caller never.
 */
public enum MediaAccess {
    VIEWER,
    REMOTE;

    public final boolean allows(boolean unlocked, Set lockedSources, String sourceId) {
        if (!lockedSources.contains(sourceId)) {
            return true;
        }
        return this == VIEWER && unlocked;
    }
}

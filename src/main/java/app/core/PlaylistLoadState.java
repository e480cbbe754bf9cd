package app.core;

import java.util.LinkedHashSet;

/** The state of the channel-list loads: whether one runs, and the loads still in flight. */
public final class PlaylistLoadState {
    /** A load runs. */
    public boolean active;
    /** A load of all sources runs; a filter change waits for it. */
    public boolean inProgress;
    /** The next load was asked for by the user. */
    public boolean flag;
    /** The loads still running. */
    public final LinkedHashSet loads = new LinkedHashSet();
}

package app.core;

import java.util.LinkedHashSet;

/**
 * VlcPlayback's start gate. Each open bumps sequence; while older players are still being released
 * (their release ids in pending), the start waits with barrier set to the open's sequence.
 */
public final class ReleaseGate {
    public int sequence;
    public Integer barrier;
    public final LinkedHashSet<Integer> pending = new LinkedHashSet<>();
    public int releaseId;
}

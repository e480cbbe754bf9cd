package app.core;

import java.util.LinkedHashSet;

/**
 * Posted to the main thread when VlcPlayback's release number argument has finished (kind 20): the
 * release leaves the pending set, and a start that waited for the releases runs once none is left.
 */
public final class PlaybackRunnable implements Runnable {
    public final Object target;
    public final int argument;
    public final int kind;

    public PlaybackRunnable(Object target, int argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        VlcPlayback playback = (VlcPlayback) target;
        ReleaseGate gate = playback.eventCounter;
        LinkedHashSet<Integer> releases = gate.pending;
        releases.remove(argument);
        if (releases.isEmpty() && gate.barrier != null) {
            gate.barrier = null;
            playback.startPlayback();
        }
    }
}

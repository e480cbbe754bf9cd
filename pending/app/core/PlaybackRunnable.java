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
        EncodingBuffer pending = playback.eventCounter;
        LinkedHashSet releases = (LinkedHashSet) pending.storage;
        releases.remove(argument);
        if (releases.isEmpty() && pending.buffer != null) {
            pending.buffer = null;
            playback.startPlayback();
        }
    }
}

package app.core;

import kotlin.collections.MapsKt;

/**
 * CompletionTask, which no code in the app creates (its one caller now hands DoneRunner instead):
 * it names classes and members the app does not have, so it cannot compile and nothing could run it.
 * Kept here as written, out of the build.
 */
final class CompletionTaskUnreached {
/** Drops a session from its provider; kind 0 also removes it from the live entries first. */
public final class CompletionTask implements ResultTask {
         /**
          * Selects the branch in call; 0 removes the session from the live entries first.
          */
         public final int kind;
         public final PlayerState2 state;
         public final long timestamp;
    /**
     * The argument order (state, timestamp, kind) differs from the field order.
     */
    public CompletionTask(PlayerState2 state, long timestamp, int kind) {
        this.kind = kind;
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        // Any kind other than 0 skips the removal and passes 1 to the cleanup.
        switch (this.kind) {
            case 0: {
                PlayerState2 playerState = this.state;
                long when = this.timestamp;
                MediaServerProvider mediaServerProvider = (MediaServerProvider) playerState.clock;
                PlaybackSession4 playbackSession4 = (PlaybackSession4) playerState.playbackRate;
                // entries and snapshot are changed under the same lock, so anyone holding it sees
                // both updates or neither.
                synchronized (mediaServerProvider.entries) {
                    mediaServerProvider.entries.remove(playbackSession4.providerId);
                    mediaServerProvider.snapshot = MapsKt.minus(mediaServerProvider.snapshot, playbackSession4.providerId);
                }
                // The cleanup is queued only after the entries lock is released.
                mediaServerProvider.executeWithSession(new SessionCleanupTask(mediaServerProvider, playbackSession4, when, 0));
                return NoResult.INSTANCE;
            }
            default: {
                PlayerState2 playerState2 = this.state;
                long when2 = this.timestamp;
                MediaServerProvider mediaServerProvider2 = (MediaServerProvider) playerState2.clock;
                PlaybackSession4 playbackSession42 = (PlaybackSession4) playerState2.playbackRate;
                mediaServerProvider2.executeWithSession(new SessionCleanupTask(mediaServerProvider2, playbackSession42, when2, 1));
                return NoResult.INSTANCE;
            }
        }
    }
}
}

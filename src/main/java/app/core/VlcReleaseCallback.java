package app.core;

import kotlin.Unit;

/**
 * Runs when VlcPlayback's release number releaseId has finished on the release thread: the
 * caller's job runs (a failure is only dropped), then the main thread learns the release is done.
 */
public final class VlcReleaseCallback implements ResultTask {
    public final ResultTask job;
    public final VlcPlayback player;
    public final int releaseId;

    public VlcReleaseCallback(ResultTask job, VlcPlayback player, int releaseId) {
        this.job = job;
        this.player = player;
        this.releaseId = releaseId;
    }

    @Override
    public Object call() {
        // A failing job is only reported. The playback runnable is still posted afterwards.
        try {
            job.call();
        } catch (Throwable error) {
            kotlin.ResultKt.createFailure(error);
        }
        player.handler.post(new PlaybackRunnable(player, releaseId, 20));
        return Unit.INSTANCE;
    }
}

package app.core;

/**
 * The work a channel load runs inside its CancellableScope on the controller's worker (LoadTask5,
 * kind 10, the only kind created): the channel's stream link is made through the controller's
 * stream provider (for a catch-up programme, its archive link through the guide), the caller's callback runs once the link is there, and the stream comes back
 * for SuccessNotifier to play.
 */
public final class ExecutionContext implements ResultTask {
    public final ChannelPlaybackController controller;
    public final Channel channel;
    /** The zap's trace ticket; the link steps are logged to it. */
    public final ArchiveKey trace;
    /** Runs on the worker after the link has been made. */
    public final ResultTask onLinked;
    public final int kind;

    public ExecutionContext(ChannelPlaybackController controller, Channel channel, ArchiveKey trace, ResultTask onLinked, int kind) {
        this.controller = controller;
        this.channel = channel;
        this.trace = trace;
        this.onLinked = onLinked;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        bg.orbit.tv.MainActivity activity = this.controller.host.activity;
        Programme programme = activity == null ? null : activity.archiveEntry;
        if (programme != null) {
            // A catch-up load (MainActivity.startChannel set the programme): its archive link, from
            // the position asked for.
            Long position = this.controller.startPosition;
            ArchivePlayback archive = activity.getSettings().guideRepository().findProgramme(this.channel, programme,
                    programme.getStartMs() + (position == null ? 0L : position));
            if (this.onLinked != null) {
                this.onLinked.call();
            }
            return archive;
        }
        ResolvedStream stream = this.controller.streamProvider.createLink(this.channel, this.trace);
        if (this.onLinked != null) {
            this.onLinked.call();
        }
        // A live load: no programme, played from its live position.
        return new ArchivePlayback(stream, null, 0L);
    }
}

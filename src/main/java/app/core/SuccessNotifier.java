package app.core;

/**
 * Posted to the main thread when a channel load (LoadTask5) has its stream: the counterpart of
 * FailureNotifier. A load that is no longer the controller's current one (a newer generation or
 * another loader) is dropped and its trace ticket cancelled; otherwise the controller records the
 * load and the channel's live stream is handed to the host to play.
 */
public final class SuccessNotifier implements Runnable {
    public final int requestId;
    public final ChannelPlaybackController owner;
    public final CancellableScope token;
    public final ArchiveKey trace;
    public final Channel channel;
    public final boolean switching;
    public final ArchivePlayback playback;
    public final long positionMs;

    public SuccessNotifier(int requestId, ChannelPlaybackController owner, CancellableScope token, ArchiveKey trace, Channel channel,
            boolean switching, ArchivePlayback playback, long positionMs) {
        this.requestId = requestId;
        this.owner = owner;
        this.token = token;
        this.trace = trace;
        this.channel = channel;
        this.switching = switching;
        this.playback = playback;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        ChannelPlaybackController controller = this.owner;
        if (this.requestId != controller.generation || controller.loader != this.token) {
            if (this.trace != null) {
                this.trace.cancel();
            }
            return;
        }
        // As in FailureNotifier, the host sees no load in progress any more.
        controller.loader = null;
        controller.startPosition = null;
        controller.currentItem = this.channel;
        controller.switching = this.switching;
        controller.log = this.trace;
        controller.streamListener = this.playback;
        controller.streamUrl = this.playback.stream.url;
        TimeshiftMachine stateMachine = controller.stateMachine;
        stateMachine.moveTo(LiveOpenedState.INSTANCE);
        ChannelPlaybackMode status = ((ChannelPlaybackState) stateMachine.secondary).mode;
        controller.host.handleChannelSwitch(new ChannelSwitch(this.channel, this.playback.stream, 0L, this.positionMs, true, status,
                this.playback.programme, this.switching));
    }
}

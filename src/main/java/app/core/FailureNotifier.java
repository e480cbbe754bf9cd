/*
 * Runnable that reports a failed channel load to the controller's host. It acts only when the
 * controller's generation still equals the request id and its loader is still the same scope. A
 * result from a load that has since been replaced is therefore dropped.
 */
package app.core;

public final class FailureNotifier implements Runnable {
    public final Channel channel;
    public final Exception error;
    public final int requestId;
    public final boolean retry;
    public final ChannelPlaybackController owner;
    public final CancellableScope token;

    public FailureNotifier(int i, ChannelPlaybackController channelPlaybackController, CancellableScope cancellableScope, Channel channel, Exception exc, boolean z) {
        this.requestId = i;
        this.owner = channelPlaybackController;
        this.token = cancellableScope;
        this.channel = channel;
        this.error = exc;
        this.retry = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChannelPlaybackController channelPlaybackController = this.owner;
        // Both checks are needed: the generation catches a newer request, and the loader identity
        // catches a loader that was replaced or already cleared.
        if (this.requestId == channelPlaybackController.generation && channelPlaybackController.loader == this.token) {
            // The loader and start position are cleared before the host is called, so during the
            // error handling the controller no longer has a load in progress.
            channelPlaybackController.loader = null;
            channelPlaybackController.startPosition = null;
            // Passes the stored retry flag together with fixed false and null arguments.
            channelPlaybackController.host.handleChannelError(this.channel, this.error, this.retry, false, null);
        }
    }
}

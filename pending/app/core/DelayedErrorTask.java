/*
 * When run, forwards a stored exception to the video view's transport, with an event code and
 * notifier mode chosen by kind.
 */
package app.core;

public final class DelayedErrorTask implements Runnable {

    public final int kind;
    public final HandlerDispatcher owner;
    public final Exception error;

    public DelayedErrorTask(HandlerDispatcher dispatcher, Exception exc, int kind) {
        this.kind = kind;
        this.owner = dispatcher;
        this.error = exc;
    }

    @Override
    public final void run() {
        Exception exc = this.error;
        HandlerDispatcher dispatcher = this.owner;
        // Kind 0 sends code 1029 with an ErrorNotifier of mode 0; every other kind sends code 1014
        // with mode 1.
        switch (this.kind) {
            case 0:
                PlayerSurfaceListener playerSurfaceListener = dispatcher.listener;
                String str = MediaUtil.TAG;
                Transport2 transport2 = playerSurfaceListener.videoView.transport;
                // One snapshot is taken first and passed both to send and to the notifier, so the
                // two refer to the same snapshot object.
                SessionSnapshot snapshot = transport2.snapshot();
                transport2.send(snapshot, 1029, new ErrorNotifier(snapshot, exc, 0));
                break;
            default:
                PlayerSurfaceListener playerSurfaceListener2 = dispatcher.listener;
                String str2 = MediaUtil.TAG;
                Transport2 transport22 = playerSurfaceListener2.videoView.transport;
                SessionSnapshot snapshot2 = transport22.snapshot();
                transport22.send(snapshot2, 1014, new ErrorNotifier(snapshot2, exc, 1));
                break;
        }
    }
}

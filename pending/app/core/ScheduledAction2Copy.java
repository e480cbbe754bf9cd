package app.core;

/**
 * Media3's video renderer event dispatch step (a posted listener call), kept here as written and not built: no app
 * class names it; its one creator, the event dispatcher, is in HandlerDispatcherCopy. The app uses media3 itself.
 */
final class ScheduledAction2Copy {
/**
 * Kind 0 reports event 1013 for the reading period and then clears pendingSurface. Other kinds
 * report event 1007 on a fresh snapshot.
 */
public final class ScheduledAction2 implements Runnable {
    public final int kind;
    public final HandlerDispatcher dispatcher;
    public final PlayerEvent event;

    public ScheduledAction2(HandlerDispatcher dispatcher, PlayerEvent event, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HandlerDispatcher dispatcher = this.dispatcher;
                PlayerEvent event = this.event;
                // Taking the lock makes earlier writes to the event visible on this thread.
                synchronized (event) {
                }
                String tag = MediaUtil.TAG;
                Transport2 transport = dispatcher.listener.videoView.transport;
                SessionSnapshot snapshot = transport.snapshotFor((PeriodId) transport.playerHolder.readingPeriod);
                transport.emit(snapshot, 1013, new ProcessorDispatcher(snapshot, event, 10));
                // pendingSurface is cleared only on the kind-0 path, and only after the emit.
                dispatcher.listener.videoView.pendingSurface = null;
                return;
            }
            default: {
                HandlerDispatcher dispatcher = this.dispatcher;
                PlayerEvent event = this.event;
                String tag = MediaUtil.TAG;
                Transport2 transport = dispatcher.listener.videoView.transport;
                SessionSnapshot snapshot = transport.newSnapshot();
                transport.emit(snapshot, 1007, new ProcessorDispatcher(snapshot, event, 5));
                return;
            }
        }
    }
}
}

/*
 * Runnable that forwards a position and a start/end range to a transport's dispatch, choosing by
 * kind how to find the transport and which snapshot to use. Kind 0 reaches the transport through a
 * HandlerDispatcher's listener and video view and uses its reading snapshot; any other kind takes
 * the transport straight from a TransportOwner.
 */
package app.core;

import app.core.ImmutableList;

public final class EventDispatch implements Runnable {
    public final int kind;
    public final Object source;
    public final int position;
    public final long start;
    public final long end;

    /**
     * Arguments come in the order source, position, start, end, kind, so kind is passed last even
     * though it is assigned first.
     */
    public EventDispatch(Object obj, int i, long j, long j2, int i2) {
        this.kind = i2;
        this.source = obj;
        this.position = i;
        this.start = j;
        this.end = j2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HandlerDispatcher animationListener = (HandlerDispatcher) this.source;
                PlayerSurfaceListener playerSurfaceListener = animationListener.listener;
                String str = MediaUtil.deviceName;
                Transport2 transport = playerSurfaceListener.videoView.transport;
                SessionSnapshot snapshot = transport.readingSnapshot();
                transport.dispatch(snapshot, 1011, new RangeApplier(snapshot, this.position, this.start, this.end));
                return;
            default:
                Transport2 transport2 = ((TransportOwner) this.source).transport;
                Request request = transport2.request;
                // An empty periods list yields null, so snapshotFor is asked with no period
                // instead of the last one.
                PlaybackPosition lastOrNull = ((ImmutableList) request.periods).isEmpty() ? null : (PlaybackPosition) AppUtils.lastElement((ImmutableList) request.periods);
                SessionSnapshot snapshot2 = transport2.snapshotFor(lastOrNull);
                transport2.dispatch(snapshot2, 1006, new ChunkOutput(snapshot2, this.position, this.start, this.end));
                return;
        }
    }
}

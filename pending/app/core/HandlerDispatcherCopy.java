package app.core;

import android.os.Handler;

import java.util.Objects;

/**
 * Media3's Video/AudioRendererEventListener.EventDispatcher as the app carried it (posting decoder
 * counters and video sizes to the player's component listener), moved here unchanged. No app code
 * creates it; only Media3 copies use it (ScheduledAction2, DispatchRunnable6's renderer-event
 * kind, DelayedErrorTask, SessionTask, VideoFrameHandler, DeliveryRunnable). The app uses the real
 * Media3, so this copy stays in pending/ and is not built.
 */
final class HandlerDispatcherCopy {
    /** HandlerDispatcher as it stood. */
public final class HandlerDispatcher {
    public final Handler handler;
    public final PlayerSurfaceListener listener;
    public final int mode;

    /**
     * In mode 1 the handler is kept only when a listener is given, and a missing handler then
     * throws. With no listener the handler is null and nothing is ever posted.
     */
    public HandlerDispatcher(Handler handler, PlayerSurfaceListener playerSurfaceListener, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                Handler target = null;
                if (playerSurfaceListener != null) {
                    Objects.requireNonNull(handler);
                    target = handler;
                }
                this.handler = target;
                this.listener = playerSurfaceListener;
                break;
            default:
                this.handler = handler;
                this.listener = playerSurfaceListener;
                break;
        }
    }

    private void dispatch(EventCounters counters) {
        // Takes the counters' monitor so their latest values are visible to the handler thread
        synchronized (counters) {
        }
        Handler handler = this.handler;
        // Without a handler the update is dropped.
        if (handler != null) {
            handler.post(new ScheduledAction2(this, counters, 0));
        }
    }

    public void notifyEvent(VideoSize videoSize) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new ListenerRunnable(1, this, videoSize));
        }
    }

    /**
     * Mode 0 posts a ScheduledAction2. Every other mode posts a DispatchRunnable, after the same
     * empty lock on the counters.
     */
    public void publish(EventCounters counters) {
        switch (mode) {
            case 0:
                dispatch(counters);
                break;
            default:
                synchronized (counters) {
                }
                if (this.handler != null) {
                    this.handler.post(new DispatchRunnable(this, counters, 1));
                    break;
                }
                break;
        }
    }
}
}

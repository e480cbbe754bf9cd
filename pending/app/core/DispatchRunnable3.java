/*
 * Runs one of two calls on a SessionCallback3 with the event's session id and position: variant 0
 * calls onStopped, and any other variant calls onStarted.
 */
package app.core;

public final class DispatchRunnable3 implements Runnable {
    public final int variant;
    /**
     * Declared as Object but always cast to SessionCallback3 in run, and the constructor accepts
     * only that type.
     */
    public final Object callback;
    public final DrmEventListener event;

    public DispatchRunnable3(DrmEventListener event, SessionCallback3 callback, int variant) {
        this.variant = variant;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any variant other than 0, negatives included, falls through to onStarted.
        switch (this.variant) {
            case 0: {
                int i = this.event.sessionId;
                PlaybackPosition progress = this.event.position;
                ((SessionCallback3) this.callback).onStopped(i, progress);
                return;
            }
            default: {
                int i2 = this.event.sessionId;
                PlaybackPosition progress2 = this.event.position;
                ((SessionCallback3) this.callback).onStarted(i2, progress2);
                return;
            }
        }
    }
}

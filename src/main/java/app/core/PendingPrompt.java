package app.core;

import bg.orbit.tv.MainActivity;

/** A question to the viewer that waits for the tracks of the stream it is about; it runs once they are known. */
public final class PendingPrompt implements Runnable {
    public final MainActivity activity;
    public final ResultTask action;

    public PendingPrompt(MainActivity activity, ResultTask action) {
        this.activity = activity;
        this.action = action;
    }

    /** The prompt may run: it is still the activity's pending one. */
    public final boolean isReady() {
        return this.activity.pendingPrompt == this;
    }

    @Override
    public final void run() {
        if (isReady()) {
            this.activity.pendingPrompt = null;
            this.action.call();
        }
    }
}

package app.core;

import android.os.Handler;

/**
 * Runs the player's value commands off its own thread. A command is posted to the background
 * handler, which updates {@code state}; the result is handed back to the player's looper
 * ({@code handlerWrapper}) and applied there once no later command is still pending, so a
 * stale result never overwrites a newer value. {@code lastValue} is the value on the player's
 * side.
 */
public final class PlayerCommandQueue {
    public final Handler backgroundHandler;
    public final MessageHandlerWrapper handlerWrapper;
    /** The value as the background thread last computed it. */
    public Object state;
    /** The value on the player's looper. */
    public Object lastValue;
    /** Commands posted and not yet handed back to the player's looper. */
    public int pendingCount;

    public PlayerCommandQueue(Handler backgroundHandler, MessageHandlerWrapper handlerWrapper, Object initialValue) {
        this.backgroundHandler = backgroundHandler;
        this.handlerWrapper = handlerWrapper;
        this.state = initialValue;
        this.lastValue = initialValue;
    }

    /** Runs the command on the background handler. */
    public void post(Runnable command) {
        this.backgroundHandler.post(command);
    }

    /** Sets the value on the player's side. */
    public void applyValue(Object value) {
        this.lastValue = value;
    }

    /**
     * Called on the player's looper with a background result: one command less is pending, and
     * the result is applied only when it is the last one.
     */
    public void finish(Object newState) {
        this.pendingCount--;
        if (this.pendingCount == 0) {
            applyValue(newState);
        }
    }
}

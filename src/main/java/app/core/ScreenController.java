/*
 * Tracks whether the screen counts as awake and passes events to registered listeners.
 * dispatchEvent records the clock time of user input and the info carried by browser events, then
 * calls each listener in turn; a listener that throws is logged and the rest still run. Commands
 * run through a main-thread scheduler with a timeout, and at most one remote can be attached.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ScreenController {
    public final MainScheduler dispatcher;
    public final ElapsedRealtimeClock5 clock;
    /**
     * Copy-on-write, so listeners may be added or removed while dispatchEvent iterates over a
     * snapshot of the list.
     */
    public final CopyOnWriteArrayList<ScreenEventListener> listeners;
    public volatile TaskRunnable7 remote;
    public volatile boolean screenOff;
    public volatile long lastTickMs;
    public volatile ScreenCommandRunner stateHolder;
    public volatile Object lastValue;

    public ScreenController() {
        this.listeners = new CopyOnWriteArrayList<>();
        // Long.MIN_VALUE marks that no user input has been seen yet; isAwake checks for it before
        // subtracting from the clock.
        this.lastTickMs = Long.MIN_VALUE;
        this.clock = ElapsedRealtimeClock5.ELAPSED_REALTIME;
        this.dispatcher = new MainScheduler(MainThreadExecutor.INSTANCE, MainThreadExecutor.dispatcher);
    }

    public final Object withTimeout(ScreenCommand block, long timeout) {
        return this.dispatcher.runWithTimeout(timeout, new StateUpdate(this, block, 0));
    }

    /** withTimeout, under the name the agent's playback commands use. */
    public final Object dispatch(ScreenCommand command, long timeoutMs) {
        return withTimeout(command, timeoutMs);
    }

    /**
     * Synchronized so that two callers cannot both see no remote and both attach one; a second
     * attach throws IllegalStateException.
     */
    public final synchronized ReleaseGuard attachRemote(TaskRunnable7 remote0) {
        if (this.remote != null) {
            throw new IllegalStateException("the captions have a remote already");
        }
        this.remote = remote0;
        return new ReleaseGuard(1, this, remote0);
    }

    public final boolean isAwake() {
        // Awake if the screen is not off, or if user input came less than 3000 ms ago; for
        // example, input at 10000 with the clock at 12500 gives 2500, so it is awake.
        return !this.screenOff || ((this.lastTickMs != Long.MIN_VALUE) && (((Number) this.clock.call()).longValue() - this.lastTickMs < 3000L));
    }

    public final void post(Marker10 event) {
        dispatchEvent(event);
    }

    public final void emit(Marker10 event) {
        dispatchEvent(event);
    }

    public final void send(Marker10 event) {
        dispatchEvent(event);
    }

    public final void dispatchEvent(Marker10 event) {
        if ((event).equals(UserInputEvent.INSTANCE)) {
            this.lastTickMs = ((Number) this.clock.call()).longValue();
        }

        if (event instanceof BrowserInfo) {
            this.lastValue = ((BrowserInfo) event).info;
        }

        for (ScreenEventListener listener : this.listeners) {
            Object result;
            try {
                listener.onEvent(event);
                result = Unit.INSTANCE;
            } catch (Throwable t) {
                // The throwable is captured instead of rethrown, so one failing listener does not
                // stop the others; only its class name is logged.
                result = ResultKt.createFailure(t);
            }
            Throwable failure = Outcome4.exceptionOf(result);
            if (failure != null) {
                FileLogger.warn("Screen",
                        "a listener of the screen failed: " + failure.getClass().getSimpleName(), null);
            }
        }
    }
}

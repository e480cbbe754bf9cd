package app.core;

/**
 * Where a sequenced task stands: not yet run, cancelled before it ran, or started. The task's
 * executor holds it and moves it on with compareAndSet, so only one side wins.
 */
public enum RunningState {
    NOT_RUN,
    CANCELLED,
    STARTED
}

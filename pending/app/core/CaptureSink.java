/*
 * Abstract sink with reset and deadline hooks, over a base built with 0 and false.
 */
package app.core;

public abstract class CaptureSink extends BaseSink {
    public abstract void reset();

    public abstract void setDeadline(long deadlineMs);

    protected CaptureSink() {
        super(0, false);
    }
}

/*
 * An ActionTask9 whose run does nothing, for callers that need a task.
 */
package app.core;

public final class NoOpRunnable implements ActionTask9 {
    @Override
    public final void run() {
    }
}

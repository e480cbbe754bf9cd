/*
 * A ContextBase that reports the Thread it was created with from getThread.
 */
package app.core;

public final class ThreadContext extends ContextBase {
    public final Thread thread;

    public ThreadContext(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}

/*
 * Background task whose execute calls process on the held CacheOwner.
 */
package app.core;

public final class ResumeTask extends BackgroundTask {
    public final CacheOwner task;

    public ResumeTask(CacheOwner task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        task.process();
    }
}

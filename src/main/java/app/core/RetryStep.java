package app.core;

/**
 * A BackoffRetryTask's retry after a failed request: it starts the request again unless another
 * request came after the failed one.
 */
public final class RetryStep implements Runnable {
    public final BackoffRetryTask task;
    public final long sequence;

    public RetryStep(BackoffRetryTask task, long sequence) {
        this.task = task;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        if (this.task.sequence == this.sequence) {
            this.task.schedule();
        }
    }
}

package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/**
 * Waiting on a task run by a Request.
 */
public final class Tasks {
    /**
     * Waits until the task ends, calling checkActive every 250 ms so that the waiter can give up
     * (the task is then cancelled). Returns the result, or throws what the task failed with.
     */
    public static Object await(PlaybackEnded handle, ResultTask checkActive) {
        ProgressReporter task = (ProgressReporter) handle;
        try {
            do {
                checkActive.call();
            } while (!task.completion.await(250L, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            task.cancel();
            throw new CancellationException();
        } catch (RuntimeException e) {
            task.cancel();
            throw e;
        }
        if (task.getState() == TaskState.DONE) {
            return task.getResult();
        }
        Throwable error = task.getError();
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        throw new IllegalStateException(error);
    }
}

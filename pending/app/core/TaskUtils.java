package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import kotlin.Unit;

/**
 * Waits for a task a web request started, so the request can answer with its result.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * Blocks until the task ends and returns its result. A failed task's error is thrown as it is;
     * a cancelled one throws CancellationException. onWait runs once, before waiting starts. An
     * interrupt of the waiting thread cancels the task.
     */
    public static Object awaitResult(PlaybackEnded task, ResultTask onWait) {
        CountDownLatch done = new CountDownLatch(1);
        task.onComplete(handle -> {
            if (((PlaybackEnded) handle).getState().isTerminal()) {
                done.countDown();
            }
            return Unit.INSTANCE;
        });
        onWait.call();
        try {
            if (!task.getState().isTerminal()) {
                done.await();
            }
        } catch (InterruptedException e) {
            task.cancel();
            Thread.currentThread().interrupt();
            throw new CancellationException("interrupted");
        }
        switch (task.getState()) {
            case DONE:
                return task.getResult();
            case FAILED:
                throw sneakyThrow(task.getError());
            default:
                Throwable error = task.getError();
                throw error instanceof CancellationException ? (CancellationException) error : new CancellationException("cancelled");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

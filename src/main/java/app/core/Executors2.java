package app.core;

import android.media.MediaCodec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Executor statics the app calls where the platform lacks them. */
public final class Executors2 {
    private Executors2() {
    }

    /**
     * Closes an executor as ExecutorService.close does on newer Java: shuts it down and waits
     * until every submitted task has finished. An interrupt while waiting stops the running
     * tasks with shutdownNow, and the thread's interrupt flag is set again afterwards.
     */
    public static void shutdown(ExecutorService executor) {
        boolean terminated = executor.isTerminated();
        if (terminated) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** A fresh CryptoInfo pattern with no encrypted and no skipped blocks, set later in place. */
    public static MediaCodec.CryptoInfo.Pattern newPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}

/*
 * Wraps a callback so that the executor that ran the work is shut down once the result arrives,
 * whether it is a success or a failure.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends MathUtils {
    public final MathUtils delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(MathUtils mathUtils, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = mathUtils;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailure(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            // The shutdown sits in finally, so it still happens when the delegate throws, and the
            // throwable then propagates.
            this.delegate.onFailure(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onSuccess(Result result) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onSuccess(result);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}

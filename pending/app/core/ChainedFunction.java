/*
 * Acts as a step function in a future chain and picks its behavior by kind. Kind 0 compares the
 * results of two earlier steps and either passes the input straight through or schedules another
 * step on the cache writer's executor. Any other kind hands a chained function to the update
 * scheduler's config.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ChainedFunction implements AsyncFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChainedFunction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        switch (this.kind) {
            case 0: {
                CacheWriter cacheWriter = (CacheWriter) this.first;
                AsyncFunctionStep firstStep = (AsyncFunctionStep) this.second;
                AsyncFunctionStep secondStep = (AsyncFunctionStep) this.third;
                ListenableFuture future;
                // getUninterruptibly blocks until both step futures finish, and it throws instead
                // of comparing if either one failed. When both results are equal, the input is
                // returned at once as an already completed future.
                if (com.google.common.util.concurrent.Futures.getUninterruptibly(firstStep).equals(com.google.common.util.concurrent.Futures.getUninterruptibly(secondStep))) {
                    future = com.google.common.util.concurrent.Futures.immediateFuture(input);
                } else {
                    // Otherwise the second step's result is fed into a new scheduled function,
                    // built from the cache writer and that step, and run on the writer's executor.
                    future = Futures.transformAsync(secondStep, AsyncTasks.scheduledTask(new ChainedAsyncFunction(2, cacheWriter, secondStep)), (SequentialExecutor2) cacheWriter.executor);
                    synchronized (cacheWriter.lock) {
                    }
                }
                return future;
            }
            default: {
                UpdateScheduler scheduler = (UpdateScheduler) this.first;
                ChainedAsyncFunction chained = (ChainedAsyncFunction) this.second;
                Executor executor = (Executor) this.third;
                // The returned future comes from the scheduler config running the chained function
                // on the given executor.
                return scheduler.config.execute(chained, executor);
            }
        }
    }
}

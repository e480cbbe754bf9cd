/*
 * Wraps another Supplier and changes what get returns, depending on kind. Kind 0 unwraps an
 * OptionalValue from the delegate into its held value, or null. Any other kind takes a scheduled
 * executor from the delegate, schedules an empty callable and returns a future that pairs the task
 * with its schedule.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import com.google.common.base.Supplier;

public final class DelegatingSupplier implements Supplier {
    public final int kind;
    public final Supplier delegate;

    public DelegatingSupplier(Supplier delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Supplier supplier2 = this.delegate;
        switch (i) {
            case 0:
                Object lock = ServiceRegistry.lock;
                return (ValueHolder) ((OptionalValue) supplier2.get()).getOrNull();
            default:
                ScheduledTaskExecutor scheduledTaskExecutor = (ScheduledTaskExecutor) supplier2.get();
                EmptyCallable callable = EmptyCallable.INSTANCE;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                ScheduledExecutorWrapper wrapper = (ScheduledExecutorWrapper) scheduledTaskExecutor;
                CallableTask task = new CallableTask(callable);
                // The task is scheduled to fire 10000 ms, that is 10 seconds, after each call to
                // get.
                ScheduledFuture schedule = wrapper.executor.schedule(task, 10000L, unit);
                return new ScheduledTaskFuture(task, schedule);
        }
    }
}

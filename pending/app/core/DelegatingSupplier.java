package app.core;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingSupplier implements Supplier2 {
    public final int kind;
    public final Supplier2 delegate;

    public DelegatingSupplier(Supplier2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Supplier2 supplier2 = this.delegate;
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
                ScheduledFuture schedule = wrapper.executor.schedule(task, 10000L, unit);
                return new ScheduledTaskFuture(task, schedule);
        }
    }
}

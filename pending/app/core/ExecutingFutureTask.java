package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * {@link FutureTaskBase} implementation which runs a task for a {@link CombiningFuture}: either an async task whose
 * returned future is forwarded, or a callable whose result is set directly.
 */
public final class ExecutingFutureTask extends FutureTaskBase {
  public final Executor executor;
  public final CombiningFuture future;
  public Object task;
  public CombiningFuture target;
  public int mode;

  public ExecutingFutureTask(CombiningFuture future, AsyncTask2 task, Executor executor) {
    this(future, executor);
    mode = 0;
    this.target = future;
    this.task = task;
  }

  public ExecutingFutureTask(CombiningFuture future, Callable<?> task) {
    this(future, SameThreadExecutor.INSTANCE);
    mode = 1;
    this.target = future;
    this.task = task;
  }

  public ExecutingFutureTask(CombiningFuture future, Executor executor) {
    this.future = future;
    this.executor = Objects.requireNonNull(executor);
  }

  @Override
  public final Object runTask() throws Exception {
    switch (mode) {
      case 0:
        return ((AsyncTask2) task).call();
      default:
        return ((Callable) task).call();
    }
  }

  @Override
  public final String pendingTaskName() {
    switch (mode) {
      case 0:
        return ((AsyncTask2) task).toString();
      default:
        return ((Callable) task).toString();
    }
  }

  @Override
  public final void onSuccess(Object task) {
    // At this point the already returned future is done - we don't need to keep track of the callee task anymore.
    future.runningTask = null;
    switch (mode) {
      case 0:
        target.setFuture((ListenableFuture) task);
        break;
      default:
        target.set(task);
        break;
    }
  }

  @Override
  public final void onFailure(Throwable t) {
    // At this point the already returned future is done - we don't need to keep track of the callee task anymore.
    future.runningTask = null;

    // We need to unwrap the exception thrown by the callable
    if (t instanceof ExecutionException) {
      future.setException(t.getCause());
    } else if (t instanceof CancellationException) {
      future.cancel(false);
    } else {
      future.setException(t);
    }
  }

  @Override
  public final boolean isDone() {
    return future.isDone();
  }
}

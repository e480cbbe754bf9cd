/*
 * Static helpers that build futures on Guava's ListenableFuture. The catching and transform
 * helpers each create a step object from the input future and register it as a listener on that
 * input, run through AppUtils2.dispatcherOrWrap with the given executor, so the step runs once the
 * input completes. The other helpers return already finished futures, wrap a pending future, or
 * read a completed one without giving up on interrupts.
 */
package o;

import app.core.AbstractFutureTransform;
import app.core.AppUtils2;
import app.core.AsyncFunctionStep;
import app.core.EmptyState;
import app.core.FailedFuture;
import app.core.FunctionFuture;
import app.core.Mapper2;
import app.core.NonCancellableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import com.google.common.base.Preconditions;

public abstract class pE {
    public static N catchingAs(ListenableFuture listenableFuture, Class cls, G6 asyncFunction, Executor executor) {
        int i = P.L;
        N catchingFuture = new N(listenableFuture, cls, asyncFunction);
        listenableFuture.addListener(catchingFuture, AppUtils2.dispatcherOrWrap(executor, catchingFuture));
        return catchingFuture;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // site, so a checked exception leaves getUninterruptibly unwrapped and undeclared; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) th;
    }

    public static Object getUninterruptibly(Future future) {
        Object result;
        try {
            // Requires a finished future; otherwise checkState throws IllegalStateException, which
            // the outer catch passes on unchanged.
            Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
            boolean interrupted = false;
            while (true) {
                try {
                    result = future.get();
                    break;
                } catch (InterruptedException ignored) {
                    interrupted = true;
                } catch (Throwable failure) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw failure;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static FailedFuture immediateFailedFuture(Exception exc) {
        FailedFuture failedFuture = new FailedFuture();
        failedFuture.setException(exc);
        return failedFuture;
    }

    public static EmptyState immediateFuture(Object obj) {
        // A null value maps to the shared NULL_RESULT instance instead of a new object.
        return obj == null ? EmptyState.NULL_RESULT : new EmptyState(obj);
    }

    public static ListenableFuture nonCancellable(ListenableFuture listenableFuture) {
        // A future that is already done is returned unwrapped.
        if (listenableFuture.isDone()) {
            return listenableFuture;
        }
        NonCancellableFuture nonCancellableFuture = new NonCancellableFuture();
        nonCancellableFuture.delegate = listenableFuture;
        listenableFuture.addListener(nonCancellableFuture, It.INSTANCE);
        return nonCancellableFuture;
    }

    public static FunctionFuture transform(ListenableFuture listenableFuture, Mapper2 mapper, Executor executor) {
        int i = AbstractFutureTransform.FLAGS;
        FunctionFuture futureTransform = new FunctionFuture(listenableFuture, mapper);
        listenableFuture.addListener(futureTransform, AppUtils2.dispatcherOrWrap(executor, futureTransform));
        return futureTransform;
    }

    public static AsyncFunctionStep transformAsync(ListenableFuture listenableFuture, G6 asyncFunction, Executor executor) {
        int i = AbstractFutureTransform.FLAGS;
        // Throws NullPointerException for a null executor before any step is built.
        executor.getClass();
        AsyncFunctionStep asyncFunctionStep = new AsyncFunctionStep(listenableFuture, asyncFunction);
        listenableFuture.addListener(asyncFunctionStep, AppUtils2.dispatcherOrWrap(executor, asyncFunctionStep));
        return asyncFunctionStep;
    }
}

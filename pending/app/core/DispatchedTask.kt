/*
 * Runs a dispatched continuation: it takes the pending state from the subclass, decides whether
 * that state is a failure, a cancellation or a success, and resumes the delegate's continuation
 * with the matching result. Subclasses supply takeState and getDelegate and may override the
 * result extractors and onCancellation. run calls takeState once, then getExceptionalResult, and
 * calls getSuccessfulResult only when no exception was found. The continuation's thread context is
 * installed around the resume and restored afterwards. Any throwable that escapes is reported
 * through handleFatalException instead of being rethrown.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * Task that resumes a dispatched continuation with the state it takes.
 */
internal abstract class DispatchedTask(
    @JvmField
    public var resumeMode: Int
) : AbstractCoroutineTask(
    0L,
    false
) {
    /**
     * Hook called with the job's cancellation exception just before the continuation is resumed
     * with it; by default it does nothing.
     */
    protected open fun onCancellation(interruptedException: CancellationException?) {
    }

    /**
     * A state counts as a failure only when it is a CrashState, and then its cause is returned;
     * any other state gives null.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? = (state as?
            CrashState)?.cause

    /**
     * Returns the state unchanged by default; run calls it only when getExceptionalResult returned
     * null.
     */
    internal open fun getSuccessfulResult(state: Any?): Any? = state

    internal abstract fun takeState(): Any?

    public fun handleFatalException(exception: Throwable) {
        HttpUtils.handleCoroutineException(
            AppError("Fatal exception in coroutines machinery for $this. " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                exception
            ), this.getDelegate().getContext()
        )
    }

    public final override fun run() {
        try {
            // run requires the delegate to be a ReusableDispatchedContinuation; any other type
            // throws ClassCastException, which ends in handleFatalException.
            val delegate = this.getDelegate() as ReusableDispatchedContinuation
            val continuation = delegate.continuation
            val context = continuation.getContext()
            val countOrElement: Any? = AppUtils2.updateThreadContext(context, delegate.threadContext)
            // Only when the context has thread elements is an UndispatchedCompletion looked up; it
            // then decides below whether this run restores the context itself.
            val fatalError: UndispatchedCompletion? = if (countOrElement !== AppUtils2.NO_THREAD_ELEMENTS) {
                ContextUtils.updateUndispatchedCompletion(continuation, context, countOrElement)
            } else {
                null
            }

            try {
                val jobContext = continuation.getContext()
                @Suppress("DEPRECATION") val takenState = this.takeState()
                val exception = this.getExceptionalResult(takenState)
                // The job is checked only in modes 1 and 2 and only for a successful state, so an
                // exceptional state is resumed with its own exception even if the job is
                // cancelled.
                val job: FlowJob? = if (exception == null && (
                        this.resumeMode == 1 || this.resumeMode == 2
                    )) {
                    jobContext.get(ResultConstants.JOB_KEY) as FlowJob?
                } else {
                    null
                }

                // An inactive job overrides a successful state: the continuation receives the
                // job's cancellation exception instead of the value.
                if (job != null && !job.isActive()) {
                    val cause = (job as CancellableJob).getCancellationException()
                    this.onCancellation(cause)
                    continuation.resumeWith(ResultUtils.createFailure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(ResultUtils.createFailure(exception))
                } else {
                    val result = this.getSuccessfulResult(takenState)
                    continuation.resumeWith(result)
                }
            } catch (finallyException: Throwable) {
                // Same restore as after normal completion, so the thread context is reset before
                // the exception propagates.
                if (fatalError == null || fatalError.clearThreadContext()) {
                    AppUtils2.restoreThreadContext(context, countOrElement)
                }

                throw finallyException
            }

            if (fatalError == null || fatalError.clearThreadContext()) {
                AppUtils2.restoreThreadContext(context, countOrElement)
            }
        } catch (fatal: Throwable) {
            // Exceptions thrown by resumeWith also end up here; they are wrapped in an AppError
            // and reported against the delegate's context.
            handleFatalException(fatal)
        }
    }

    internal abstract fun getDelegate(): Continuation
}

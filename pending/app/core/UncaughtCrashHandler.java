/*
 * Uncaught exception handler that passes each crash to the owner's error reporter. It uses the
 * thread name given at construction, not the crashing thread's own name.
 */
package app.core;

public final class UncaughtCrashHandler implements Thread.UncaughtExceptionHandler {
    public final BatchUploader2 owner;
    public final String threadName;

    public UncaughtCrashHandler(BatchUploader2 owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        MeasurementLogger logger = ((MeasurementRuntime) this.owner.service).logger;
        MeasurementRuntime.ensureInitialized(logger);
        logger.errorReporter.report(th, this.threadName);
    }
}

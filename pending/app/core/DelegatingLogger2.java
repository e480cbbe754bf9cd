/*
 * Implements Logger2 by forwarding each call to a target that resolveDelegate picks again on every
 * call. If the volatile delegate has been set, it is the target. Otherwise a disabled logger sends
 * calls to NoOpLogger, and an enabled one sends them to a QueueingLogger. That QueueingLogger is
 * built on first need, reused afterwards, and holds this logger, its name and the shared queue.
 * Identity rests on the name alone: equals and hashCode compare and hash only the name.
 * delegateHasLogMethod caches a reflective lookup of a log(LogEvent) method on the delegate.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger2 implements Logger2 {
    /**
     * Only consulted when no delegate is set; true routes calls to NoOpLogger instead of queueing
     * them.
     */
    public final boolean disabled;
    /**
     * Once assigned, this takes priority over both the disabled flag and the fallback. Being
     * volatile, a value written on one thread is seen by resolveDelegate on another.
     */
    public volatile Logger2 delegate;
    /**
     * Null until resolveDelegate first needs it while enabled and without a delegate; after that
     * the same instance is returned.
     */
    public QueueingLogger fallbackLogger;
    /**
     * Null means the lookup has not run yet; afterwards it holds the cached TRUE or FALSE answer.
     */
    public Boolean hasLogMethod;
    /**
     * Set only when the lookup in delegateHasLogMethod succeeds.
     */
    public Method logMethod;
    public final String name;
    /**
     * Handed to the QueueingLogger built in resolveDelegate.
     */
    public final Queue queue;

    public DelegatingLogger2(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.name = str;
        this.queue = linkedBlockingQueue;
        this.disabled = z;
    }

    @Override
    public final void logAll(Object... args) {
        // Each logging method resolves the target per call, so a delegate assigned later takes
        // effect on the very next call.
        resolveDelegate().logAll(args);
    }

    @Override
    public final void logEach(Object... args) {
        resolveDelegate().logEach(args);
    }

    /**
     * Checks run in a fixed order. For example, with delegate null and disabled true the result is
     * NoOpLogger. With delegate null and disabled false it is the lazily built QueueingLogger. Any
     * non-null delegate wins over both.
     */
    public final Logger2 resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.disabled) {
            return NoOpLogger.INSTANCE;
        }
        if (this.fallbackLogger == null) {
            Queue queue = this.queue;
            QueueingLogger recorder = new QueueingLogger();
            // The recorder keeps a back-reference to this logger along with the name and queue.
            recorder.logger = this;
            recorder.name = this.name;
            recorder.eventQueue = queue;
            this.fallbackLogger = recorder;
        }
        return this.fallbackLogger;
    }

    // Caches whether the delegate exposes a log(LogEvent) method.
    public final boolean delegateHasLogMethod() {
        Boolean cached = this.hasLogMethod;
        if (cached != null) {
            return cached;
        }
        try {
            // Requires a non-null delegate. getMethod searches the delegate's runtime class for a
            // public log method taking a LogEvent, including inherited ones.
            this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
            this.hasLogMethod = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            // The negative answer is cached too, so later calls return FALSE without repeating the
            // reflective lookup.
            this.hasLogMethod = Boolean.FALSE;
        }
        return this.hasLogMethod;
    }

    @Override
    public final void logContentException(ContentException contentException) {
        resolveDelegate().logContentException(contentException);
    }

    @Override
    public final void logDataException(DataException dataException) {
        resolveDelegate().logDataException(dataException);
    }

    @Override
    public final void logObject(Object value, String str) {
        resolveDelegate().logObject(value, str);
    }

    @Override
    public final void logFormatted(String str, Object... args) {
        resolveDelegate().logFormatted(str, args);
    }

    @Override
    public final boolean isWarnEnabled() {
        // Level queries are answered by whichever target resolveDelegate picks, just like the
        // logging calls.
        return resolveDelegate().isWarnEnabled();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances with the same name are equal whatever their delegate, queue or disabled
        // flag. A subclass instance never matches because exact classes are compared.
        return obj != null && DelegatingLogger2.class == obj.getClass() && this.name.equals(((DelegatingLogger2) obj).name);
    }

    @Override
    public final void logPair(String str, Object first, Object second) {
        resolveDelegate().logPair(str, first, second);
    }

    @Override
    public final boolean isDebugEnabled() {
        return resolveDelegate().isDebugEnabled();
    }

    @Override
    public final String getName() {
        // Returned directly from the field, not from the delegate.
        return this.name;
    }

    @Override
    public final void logMarker() {
        resolveDelegate().logMarker();
    }

    @Override
    public final int hashCode() {
        // Hashing only the name keeps hashCode consistent with equals.
        return this.name.hashCode();
    }

    @Override
    public final void logArgs(Object... args) {
        resolveDelegate().logArgs(args);
    }

    @Override
    public final void logMessage(String str) {
        resolveDelegate().logMessage(str);
    }

    @Override
    public final void logValue(Object value, String str) {
        resolveDelegate().logValue(value, str);
    }

    @Override
    public final void logThrowable(String str, Throwable throwable) {
        resolveDelegate().logThrowable(str, throwable);
    }

    @Override
    public final void logText(String str) {
        resolveDelegate().logText(str);
    }

    @Override
    public final void logItem(Object value, String str) {
        resolveDelegate().logItem(value, str);
    }

    @Override
    public final void logWithArgs(String str, Object first, Object second) {
        resolveDelegate().logWithArgs(str, first, second);
    }

    @Override
    public final boolean isErrorEnabled() {
        return resolveDelegate().isErrorEnabled();
    }

    @Override
    public final boolean isLevelEnabled(int i) {
        return resolveDelegate().isLevelEnabled(i);
    }

    @Override
    public final void logEntry(Object value, String str) {
        resolveDelegate().logEntry(value, str);
    }

    @Override
    public final void logIoFailure(Long l, IOException exception) {
        resolveDelegate().logIoFailure(l, exception);
    }

    @Override
    public final void logBoth(String str, Object first, Object second) {
        resolveDelegate().logBoth(str, first, second);
    }

    @Override
    public final void logTagged(Object value, String str) {
        resolveDelegate().logTagged(value, str);
    }

    @Override
    public final boolean isInfoEnabled() {
        return resolveDelegate().isInfoEnabled();
    }

    @Override
    public final void logLine(String str) {
        resolveDelegate().logLine(str);
    }

    @Override
    public final boolean isTraceEnabled() {
        return resolveDelegate().isTraceEnabled();
    }

    @Override
    public final void logException(Exception exception) {
        resolveDelegate().logException(exception);
    }

    @Override
    public final void logTwoArgs(String str, Object first, Object second) {
        resolveDelegate().logTwoArgs(str, first, second);
    }
}

/*
 * A TimeoutException that records no stack trace, because fillInStackTrace installs an empty one,
 * which keeps construction cheap.
 */
package app.core;

import java.util.concurrent.TimeoutException;

public final class LightTimeoutException extends TimeoutException {
    public LightTimeoutException(String str) {
        super(str);
    }

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

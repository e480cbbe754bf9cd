/*
 * Reports whether Android system tracing is currently enabled, via Trace.isEnabled.
 */
package app.core;

import android.os.Trace;

public abstract class TraceSupport {
    public static boolean isTracing() {
        return Trace.isEnabled();
    }
}

/*
 * Chooses the process-wide LogPlatform once, when the class is initialised. It first tries the
 * bundled platform. If that is absent, it tries the first three names in LogPlatform.CANDIDATES by
 * reflection, and the first one that constructs wins.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

public abstract class LogPlatformLoader {

    public static final LogPlatform platform;

    static {
        LogPlatform found = null;
        try {
            // A missing bundled class surfaces as NoClassDefFoundError, so only that error is
            // caught here.
            found = BundledLogPlatform.instance;
        } catch (NoClassDefFoundError e) {
            // The bundled platform is missing; fall back to the candidates below.
        }
        if (found == null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                if (i >= 3) {
                    // Thrown from the static initialiser, so the class fails to initialise and the
                    // message lists each tried name with its cause.
                    throw new IllegalStateException(sb.insert(0, "No logging platforms found:").toString());
                }
                String str = LogPlatform.CANDIDATES[i];
                try {
                    // Each candidate needs a public no-argument constructor.
                    found = (LogPlatform) Class.forName(str).getConstructor().newInstance();
                    break;
                } catch (Throwable th) {
                    Throwable cause = th;
                    sb.append('\n');
                    sb.append(str);
                    sb.append(": ");
                    if (cause instanceof InvocationTargetException) {
                        // Unwraps reflection's wrapper so the message shows the constructor's own
                        // exception.
                        cause = cause.getCause();
                    }
                    sb.append(cause);
                    i++;
                }
            }
        }
        platform = found;
    }
}

/*
 * Holds one process-wide EmptyHolder2 in flags, chosen once when the class is initialized. The
 * candidate list searched here is empty, so the default new EmptyHolder2() is the instance stored.
 */
package app.core;

import android.os.StrictMode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import com.google.common.base.Preconditions;

public abstract class FlagsHolder {
    public static final EmptyHolder2 flags;

    // Loads at most one FlagsService implementation, falling back to the default one
    static {
        EmptyHolder2 emptyHolder2 = null;
        boolean found;
        // Disk reads are allowed on this thread during the lookup. The finally block restores the
        // previous policy even if the lookup throws.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            Iterator it;
            try {
                it = Arrays.asList(new EmptyHolder2[0]).iterator();
            } catch (Throwable th) {
                // A failure while building the iterator is rethrown as ServiceConfigurationError,
                // with the original kept as the cause.
                throw new ServiceConfigurationError(th.getMessage(), th);
            }
            found = it.hasNext();
            if (found) {
                emptyHolder2 = (EmptyHolder2) it.next();
                // A second candidate fails this check with IllegalStateException.
                Preconditions.checkState(!it.hasNext(), "Expected at most one FlagsService");
            }
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
        // found stays false for an empty list, so the fallback instance is created here.
        if (!found) {
            emptyHolder2 = new EmptyHolder2();
        }
        flags = emptyHolder2;
    }
}

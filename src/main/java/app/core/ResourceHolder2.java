package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ResourceHolder2 {
    public final HashMap tags = new HashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();
    /**
     * Volatile, so a clear made on one thread is seen by others.
     */
    public volatile boolean cleared = false;

    // Static method to close a resource if it implements Closeable
    public static void closeWithoutException(Object obj) {
        // Objects that are not Closeable are ignored. An IOException is rethrown as
        // RuntimeException, so callers still see a failure.
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Hook for subclasses; empty by default
    public void onCleared() {
    }
}

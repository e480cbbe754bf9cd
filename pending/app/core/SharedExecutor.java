/*
 * Keeps one lazily created SharedExecutor for the process; getInstance builds it with kind 0, so
 * its delegate is a second instance built with kind 1, whose delegate is a plain Object.
 */
package app.core;

import java.util.concurrent.Executors;

public final class SharedExecutor extends ArrayCopies {

    public static volatile SharedExecutor instance;

    public final Object delegate;

    public SharedExecutor(int i) {
        super();
        switch (i) {
            case 1:
                this.delegate = new Object();
                Executors.newFixedThreadPool(4, new WorkerThreadFactory());
                return;
            default:
                this.delegate = new SharedExecutor(1);
                return;
        }
    }

    public static SharedExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check under the class lock stops two racing first callers from both
        // building an instance.
        synchronized (SharedExecutor.class) {
            if (instance == null) {
                instance = new SharedExecutor(0);
            }
        }
        return instance;
    }
}

/*
 * Callable whose result is picked by index: index 0 returns null, and any other index returns the
 * thread that calls it.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CurrentThreadCallable implements Callable {
    public final int index;
    public CurrentThreadCallable(int i) {
        super();
        this.index = i;
    }

    @Override  // java.util.concurrent.Callable
    public final Object call() {
        switch(this.index) {
            case 0: {
                return null;
            }
            default: {
                return Thread.currentThread();
            }
        }
    }
}

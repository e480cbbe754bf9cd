/*
 * Runs a Runnable on a thread named fonts-androidx, setting Android priority 10 (background)
 * inside run, since setThreadPriority affects the calling thread.
 */
package app.core;

import android.os.Process;

public final class FontThread extends Thread {
    public final int priority;

    public FontThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
        this.priority = 10;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Process.setThreadPriority(this.priority);
        super.run();
    }
}

package app.core;

import java.util.concurrent.CountDownLatch;

/**
 * media3 effect pipeline internals (the shader programs' posted tasks) that stood in the app as
 * TaskRunnable9, kept here unchanged as a nested class; the app uses the real media3 library.
 */
final class TaskRunnable9Copy {
public final class TaskRunnable9 implements ActionTask9 {
    public final int kind;
    public final Object target;

    public TaskRunnable9(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind decides the target's type and the action: 0 counts a latch down, 1 flushes and ends
        // a trace section, 2 closes, others release.
        switch (this.kind) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                return;
            case 1: {
                Buffer2 buffer = ((ItemReader) this.target).buffer;
                buffer.getClass();
                buffer.flush();
                Tracing.endSection();
                return;
            }
            case 2:
                ((Buffer2) this.target).close();
                return;
            default:
                ((VideoRenderer3) this.target).releasePending();
                return;
        }
    }
}
}

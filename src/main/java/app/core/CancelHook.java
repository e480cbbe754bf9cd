package app.core;

import java.io.Closeable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Gives up a piece of work that ran on thread: closes what it was reading, quietly, and clears the
 * thread's interrupt when it is the current one, so the thread can go on with other work.
 */
public final class CancelHook implements Function0 {
    public final int kind;
    public final Thread thread;
    public final Closeable resource;

    public CancelHook(int kind, Thread thread, Closeable resource) {
        this.kind = kind;
        this.thread = thread;
        this.resource = resource;
    }

    @Override
    public final Object invoke() {
        try {
            resource.close();
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        if (thread == Thread.currentThread()) {
            Thread.interrupted();
        }
        return Unit.INSTANCE;
    }
}

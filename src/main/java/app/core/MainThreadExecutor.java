/*
 * Singleton Executor that runs each command by posting it to the Handler held in a synchronized
 * lazy value. That Handler is reused for every command.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    public static final SynchronizedLazy mainHandler = new SynchronizedLazy(new ValueSupplier2(21));
    public static final ValueSupplier2 dispatcher = new ValueSupplier2(22);

    @Override
    public final void execute(Runnable command) {
        // A null command throws here and is never posted.
        Intrinsics.checkNotNullParameter(command, "command");
        ((Handler) mainHandler.getValue()).post(command);
    }
}

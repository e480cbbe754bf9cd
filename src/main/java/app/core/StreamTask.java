package app.core;

import android.os.SystemClock;

import java.io.Closeable;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.ResultKt;

/**
 * One Runnable for two jobs chosen by mode. Mode 0 starts a backup operation; mode 1 (a web request
 * served on a socket, which nothing creates) is kept in StreamTaskUnreached.
 */
public final class StreamTask implements Runnable {
	public final int mode;
	public final Closeable target;
	public final Object data;
	public final boolean enabled;
	public final Object extra;
	public final Object tag;

	public StreamTask(BackupManager manager, ResultTask task, boolean enabled, Converter operation, Converter onComplete) {
		super();
		this.mode = 0;
		this.target = manager;
		this.data = task;
		this.enabled = enabled;
		this.extra = operation;
		this.tag = onComplete;
	}

    @Override
    public final void run() {
	    switch (this.mode) {
		    case 0: {
			    BackupManager owner = (BackupManager)this.target;
			    final ResultTask id = (ResultTask)this.data;
			    final boolean extra = this.enabled;
			    Converter action = (Converter)this.extra;
			    final Converter converter = (Converter)this.tag;
			    // A closed manager ignores the task.
			    if (!owner.closed) {
				    owner.lastError = id;
				    owner.isClosing.set(false);
				    Object v;
				    try {
					    // A throw here, or a result that is not a PlaybackEnded, becomes a failure
					    // value, so both outcomes are handled in one place below.
					    v = (PlaybackEnded) action.convert(new BackupStep(owner, extra, 0));
				    } catch (Throwable th) {
					    v = ResultKt.createFailure(th);
				    }
				    if (Outcome4.exceptionOf(v) == null) {
					    PlaybackEnded task = (PlaybackEnded)v;
					    // pendingRequest is set before the completion callback is registered.
					    owner.pendingRequest = task;
					    owner.getLifecycleObserver().observe(extra, null, new TaskRunnable7(0, owner, BackupManager.class, "cancelOperation", "cancelOperation()V", 0, 0, 9));
					    task.onEnd(new ActionDispatcher3(1, owner, converter, task));
				    } else {
					    // On failure, running is cleared and the error is reported with this
					    // task's id.
					    owner.running = false;
					    owner.getLifecycleObserver().report(owner.getText(StringResourceIds.backup_operation_error), id);
				    }
			    }
			    return;
		    }
	    }
    }

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

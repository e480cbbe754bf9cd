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
 * One Runnable for two jobs chosen by mode. Mode 0 starts a backup operation and mode 1 serves a
 * web request on a socket. What each field holds depends on the mode.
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

	public StreamTask(WebServer server, Socket socket, HttpRequest request, boolean enabled, String token) {
		super();
		this.mode = 1;
		this.target = server;
		this.data = socket;
		this.extra = request;
		this.enabled = enabled;
		this.tag = token;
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
					    // A throw here, or a result that is not a Subscription, becomes a failure
					    // value, so both outcomes are handled in one place below.
					    v = (Subscription) action.convert(new BackupStep(owner, extra, 0));
				    } catch (Throwable th) {
					    v = ResultKt.createFailure(th);
				    }
				    if (Outcome4.exceptionOf(v) == null) {
					    Subscription task = (Subscription)v;
					    // pendingRequest is set before the completion callback is registered.
					    owner.pendingRequest = task;
					    owner.getLifecycleObserver().observe(extra, null, new TaskRunnable7(0, owner, BackupManager.class, "cancelOperation", "cancelOperation()V", 0, 0, 9));
					    task.onEnd(new BackupCompletion(1, owner, converter, task));
				    } else {
					    // On failure, running is cleared and the error is reported with this
					    // task's id.
					    owner.running = false;
					    owner.getLifecycleObserver().report(owner.getText(StringResourceIds.backup_operation_error), id);
				    }
			    }
			    return;
		    }
		    default: {
			    WebServer owner = (WebServer)this.target;
			    Set<Socket> set = owner.openSockets;
			    Socket value = (Socket)this.data;
			    HttpRequest httpRequest = (HttpRequest)this.extra;
			    boolean extra = this.enabled;
			    String token = (String)this.tag;
			    long now = SystemClock.elapsedRealtime();
			    // The time of the last write, shared by the watchdog and the output stream
			    // wrapper.
			    AtomicLong sinceByteWrite = new AtomicLong(now);
			    Future scheduledFuture = null;
			    try {
				    ScheduledExecutorService scheduler = owner.scheduler;
				    AppComponent component = owner.backend;
				    SocketCloser watchdog = new SocketCloser(sinceByteWrite, now, owner, extra, token, httpRequest, value);
				    // The watchdog runs every second, starting one second after the request is
				    // accepted.
				    Future scheduleAtFixedRate = scheduler.scheduleAtFixedRate(watchdog, 1, 1, TimeUnit.SECONDS);
				    scheduledFuture = scheduleAtFixedRate;
				    OutputStream stream = value.getOutputStream();
				    FieldOutputStream output = new FieldOutputStream(sinceByteWrite, stream);
				    CoroutineHelper.serve(owner.context, component.getSettings().getPort(), component.getLocale(), (Map) httpRequest.query, httpRequest.headers, output, Audience2.REMOTE, new ProbeTask(value, sinceByteWrite, owner, extra, token, httpRequest));
			    } catch (Throwable owner2) {
				    // The error path repeats the normal cleanup: stop the watchdog, close the
				    // socket and remove it from openSockets. Close errors are swallowed so the
				    // removal always happens.
				    if (scheduledFuture != null) {
					    scheduledFuture.cancel(false);
				    }
				    try {
					    value.close();
				    } catch (Throwable unused) {
					    ResultKt.createFailure(unused);
				    }
				    set.remove(value);
				    // Rethrows the original throwable unchanged.
				    throw rethrow(owner2);
			    }
			    if (scheduledFuture != null) {
				    scheduledFuture.cancel(false);
			    }
			    try {
				    value.close();
			    } catch (Throwable unused2) {
				    ResultKt.createFailure(unused2);
			    }
			    set.remove(value);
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

package app.core;

import android.os.SystemClock;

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
 * StreamTask's mode 1 (a web request served on a socket) and its constructor, which no code in the
 * app calls (no "new StreamTask(server, socket, ...)" anywhere): it names classes and members the
 * app does not have, so it cannot compile and nothing could run it. Kept here as written, out of the
 * build; StreamTask keeps mode 0, the backup operation's start.
 */
final class StreamTaskUnreached {
    static final class StreamTask {
	int mode;
	Object target;
	Object data;
	boolean enabled;
	Object extra;
	Object tag;

	public StreamTask(WebServer server, Socket socket, HttpRequest request, boolean enabled, String token) {
		super();
		this.mode = 1;
		this.target = server;
		this.data = socket;
		this.extra = request;
		this.enabled = enabled;
		this.tag = token;
	}


    final void run() {
	    switch (this.mode) {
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
				    CoroutineHelper.serve(owner.context, component.getSettings().getPort(), component.getLocale(), (Map) httpRequest.query, httpRequest.headers, output, RequestAudience.REMOTE, new ProbeTask(value, sinceByteWrite, owner, extra, token, httpRequest));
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
    }
}

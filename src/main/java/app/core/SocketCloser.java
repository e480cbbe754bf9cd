/*
 * Scheduled check on an open web-server connection, with all times taken from
 * SystemClock.elapsedRealtime. lastActivityMs is an AtomicLong shared with the code that records
 * traffic, so this check reads the latest activity time. A failed close is logged and not
 * rethrown.
 */
package app.core;

import android.os.SystemClock;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

public final class SocketCloser implements Runnable {

    public final WebRequest request;

    public final Socket socket;

    public final AtomicLong lastActivityMs;

    public final long startedMs;

    public final WebServer server;

    public final boolean enabled;
    public final String password;

    public SocketCloser(AtomicLong lastActivityMs, long startedMs, WebServer server, boolean enabled, String password, WebRequest httpRouter, Socket socket) {
        this.lastActivityMs = lastActivityMs;
        this.startedMs = startedMs;
        this.server = server;
        this.enabled = enabled;
        this.password = password;
        this.request = httpRouter;
        this.socket = socket;
    }

    // Closes the socket unless the request is authorized, recently active and not too old.
    @Override
    public final void run() {
        Socket socket = this.socket;
        boolean open = true;
        long now = SystemClock.elapsedRealtime();
        // The limits are 15000 ms idle and 1800000 ms, or 30 minutes, of total age. A request
        // started at 0 is closed at 1,800,001 even if it was active a moment earlier.
        if (WebServer.isAuthorized(this.server, this.enabled, this.password, this.request) && now - this.lastActivityMs.get() <= 15000 && now - this.startedMs <= 1800000) {
            open = false;
        }
        if (open) {
            try {
                socket.close();
            } catch (Throwable exc) {
                // Logged and swallowed, so run never throws because of a failed close.
                ResultUtils.logThrowable(exc);
            }
        }
    }
}

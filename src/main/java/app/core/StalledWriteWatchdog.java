package app.core;

import android.os.SystemClock;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.ResultKt;

/**
 * Closes an event stream's socket when one write has been blocked for more than ten seconds, so a
 * client that stopped reading does not hold a server thread. lastWrite is the time a write
 * started, or 0 between writes (WebServer.writeTracked keeps it).
 */
public final class StalledWriteWatchdog implements Runnable {
    public static final long STALL_MS = 10000L;
    public final AtomicLong lastWrite;
    public final Socket socket;

    public StalledWriteWatchdog(AtomicLong lastWrite, Socket socket) {
        this.lastWrite = lastWrite;
        this.socket = socket;
    }

    @Override
    public final void run() {
        long started = lastWrite.get();
        if (started != 0L && SystemClock.elapsedRealtime() - started > STALL_MS) {
            try {
                socket.close();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }
}

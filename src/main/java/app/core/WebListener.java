package app.core;

import android.os.SystemClock;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;
import kotlin.ResultKt;

/**
 * The web server's accept loop: each connection is served on the request pool; when the pool is
 * full the connection is answered 503 and closed. The loop ends when the server socket closes.
 */
public final class WebListener implements Runnable {
    public final WebServer server;

    public WebListener(WebServer server) {
        this.server = server;
    }

    @Override
    public final void run() {
        while (!server.closed) {
            Socket socket;
            try {
                socket = server.serverSocket.accept();
            } catch (IOException e) {
                // close() shuts the server socket, which ends a blocked accept.
                if (server.closed || server.serverSocket.isClosed()) {
                    return;
                }
                continue;
            }
            server.openSockets.add(socket);
            try {
                server.requestPool.execute(new WebConnection(server, socket, SystemClock.elapsedRealtime()));
            } catch (RejectedExecutionException e) {
                try {
                    WebHttp.writeResponse(socket.getOutputStream(), new HttpResponse(503, null, null, null, null, null, 62));
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                try {
                    socket.close();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                server.openSockets.remove(socket);
            }
        }
    }
}

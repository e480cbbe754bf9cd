package app.core;

import android.os.SystemClock;
import android.util.Log;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

/**
 * Serves one connection of the web server: reads the request, answers event-stream requests
 * (/agent/events, and GET /mcp with an event-stream Accept header) with a stream of events, and
 * routes every other request to one response. A watchdog closes a connection that idles 30
 * seconds or lives 10 minutes.
 */
public final class WebConnection implements Runnable {
    public final WebServer server;
    public final Socket socket;
    public final long acceptedAt;

    public WebConnection(WebServer server, Socket socket, long acceptedAt) {
        this.server = server;
        this.socket = socket;
        this.acceptedAt = acceptedAt;
    }

    @Override
    public final void run() {
        AtomicLong lastActivity = new AtomicLong(acceptedAt);
        Future watchdog = null;
        boolean streaming = false;
        try {
            watchdog = server.scheduler.scheduleAtFixedRate(new AsyncTask(7, acceptedAt, server, lastActivity, socket), 1, 1, TimeUnit.SECONDS);
            socket.setSoTimeout(30000);
            OutputStream out = socket.getOutputStream();
            WebRequest request;
            try {
                request = server.readRequest(socket);
            } catch (WebHttp.StatusException e) {
                WebHttp.writeResponse(out, error(e.status, e.getMessage()));
                return;
            }
            lastActivity.set(SystemClock.elapsedRealtime());
            if (isEventStream(request)) {
                if (!server.auth.isValidToken((String) request.headers.get("authorization"))
                        || !server.settings.enabled()
                        || request.path.equals("/mcp") && server.mcpServer.getStatus(request) != 200) {
                    WebHttp.writeResponse(out, new HttpResponse(401, null, null, null, null, null, 62));
                    return;
                }
                // The stream owns the socket from here on and closes it when it ends.
                watchdog.cancel(false);
                streaming = true;
                server.listeners.add(socket);
                new TaskRunner(12, server, socket, request).run();
                return;
            }
            HttpResponse response;
            try {
                response = server.route(request, socket.getInetAddress());
            } catch (PinException e) {
                response = ApiRouter.errorResponse(e, server.localizedContext(request));
            } catch (InvalidArgumentException e) {
                response = Responses.json(400, MapsKt.mapOf(new Pair("error", e.message), new Pair("code", "invalid_arguments")), 4);
            } catch (IllegalArgumentException e) {
                response = error(400, ErrorFormatter.format(server.localizedContext(request), e.getMessage()));
            } catch (IllegalStateException e) {
                response = Responses.json(409, MapsKt.mapOf(new Pair("error", ErrorFormatter.format(server.localizedContext(request), String.valueOf(e.getMessage()))), new Pair("code", String.valueOf(e.getMessage()))), 4);
            }
            lastActivity.set(SystemClock.elapsedRealtime());
            WebHttp.writeResponse(out, response);
        } catch (Throwable th) {
            Log.w("OrbitWeb", "request failed", th);
            try {
                WebHttp.writeResponse(socket.getOutputStream(), error(500, "internal"));
            } catch (Throwable ignored) {
                ResultKt.createFailure(ignored);
            }
        } finally {
            if (!streaming) {
                if (watchdog != null) {
                    watchdog.cancel(false);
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

    /** /agent/events always streams; /mcp streams for a GET that accepts an event stream. */
    public static boolean isEventStream(WebRequest request) {
        if (!request.method.equals("GET")) {
            return false;
        }
        if (request.path.equals("/agent/events")) {
            return true;
        }
        String accept = (String) request.headers.get("accept");
        return request.path.equals("/mcp") && accept != null && accept.contains("text/event-stream");
    }

    private static HttpResponse error(int status, String message) {
        return Responses.json(status, MapsKt.mapOf(new Pair("error", message == null ? "" : message)), 4);
    }
}

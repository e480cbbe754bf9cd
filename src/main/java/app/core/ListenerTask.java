package app.core;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * The loopback server's threads. kind 1 is the listener: it accepts connections until the server
 * is closed and hands each to a worker (kind 0), which serves the one request and closes the
 * connection. A connection the worker pool refuses (all 8 busy) is closed at once.
 */
public final class ListenerTask implements Runnable {
    public final int kind;
    public final LoopbackServer server;
    public final Socket socket;

    public ListenerTask(int kind, LoopbackServer server) {
        this.kind = kind;
        this.server = server;
        this.socket = null;
    }

    /** A worker for one accepted connection. */
    public ListenerTask(LoopbackServer server, Socket socket) {
        this.kind = 0;
        this.server = server;
        this.socket = socket;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                serve();
                return;
            default:
                listen();
        }
    }

    private void listen() {
        ServerSocket serverSocket = this.server.serverSocket;
        while (!this.server.closed && !serverSocket.isClosed()) {
            Socket accepted;
            try {
                accepted = serverSocket.accept();
            } catch (IOException e) {
                // close() closes the server socket, which ends a blocked accept here.
                continue;
            }
            try {
                this.server.workers.execute(new ListenerTask(this.server, accepted));
            } catch (RejectedExecutionException e) {
                closeQuietly(accepted);
            }
        }
    }

    private void serve() {
        try {
            this.server.handleClient(this.socket);
        } catch (InterruptedException e) {
            // The pool is shutting down: the request ends here.
            Thread.currentThread().interrupt();
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something unusable; only this connection ends.
        } finally {
            closeQuietly(this.socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}

package app.core;

import java.util.Set;

/**
 * Opens the app's HTTP connections. One made for a cancellable scope tracks the connections it
 * opens in activeConnections, so cancelling the scope can drop them, and asks isCancelled (true
 * once the scope is cancelled) before it goes on; a plain one tracks nothing.
 */
public final class HttpConnector {
    public final Set activeConnections;
    public final ResultTask isCancelled;

    public HttpConnector(Set activeConnections, ResultTask isCancelled) {
        this.activeConnections = activeConnections;
        this.isCancelled = isCancelled;
    }

    public HttpConnector() {
        this(null, null);
    }
}

/*
 * Wraps an IOException, using the simple class name of the cause as its message and not keeping
 * the cause itself. It records whether the cause was a ConnectException or a
 * NoRouteToHostException.
 */
package app.core;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;

public final class ConnectionFailure extends IOException {
    public final boolean isConnectionFailure;

    public ConnectionFailure(IOException cause) {
        super(cause.getClass().getSimpleName());
        this.isConnectionFailure = (cause instanceof ConnectException) || (cause instanceof NoRouteToHostException);
    }
}

package app.core;

import java.util.Objects;

/**
 * Play services' connection report of a client (on success it asks for the remote service, on
 * failure it tells the client's listener), as it stood in MultiWrapper as role 8: a copy of the
 * library's code that stays out of the build with the other Play services copies.
 */
public final class GmsConnectionCallbacks {
    public final int type;
    public Object target;

    public GmsConnectionCallbacks(ServiceClient client) {
        type = 8;
        // Rejects a null client before it is stored.
        Objects.requireNonNull(client);
        target = client;
    }

    public void onServiceBinding(ConnectResult result) {
        ServiceClient client = (ServiceClient) target;
        // Status 0 continues with the remote service. On failure the listener is optional, and
        // without one the result is dropped.
        if (result.statusCode == 0) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        FailedListener listener = client.connectionFailedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }
}

package app.core;

/**
 * A timeshift buffer's folder as the loopback server shares it (JobTask kind 12): the token it is
 * registered under. Closing it takes the folder off the server; the capture into it then ends.
 */
public final class ShareHandle implements StreamBuffer {
    public final LoopbackServer registry;
    public final String token;

    public ShareHandle(LoopbackServer registry, String token) {
        this.registry = registry;
        this.token = token;
    }

    /** Whether the server still serves the folder. */
    public final boolean isOpen() {
        return registry.streams.containsKey(token);
    }

    /** Where the player fetches the named file of the folder: http://127.0.0.1:port/token/name. */
    public final String url(String name) {
        return "http://" + LoopbackServer.LOOPBACK_ADDRESS.getHostAddress() + ":" + registry.serverSocket.getLocalPort() + "/" + token + "/" + name;
    }

    @Override
    public final void close() {
        registry.streams.remove(token);
    }
}

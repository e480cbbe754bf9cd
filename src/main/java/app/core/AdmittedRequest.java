package app.core;

/**
 * An MCP request admitted to run: its session and owner, its JSON-RPC id, method and params, and
 * the replay slot other requests with the same id wait on (null when it is not replayed).
 */
public final class AdmittedRequest extends RequestBase {
    public final Bucket session;
    public final String sessionId;
    public final String owner;
    public final JsonElement id;
    public final String method;
    public final JsonObject params;
    public final LazyResult pending;

    public AdmittedRequest(Bucket session, String sessionId, String owner, JsonElement id, String method, JsonObject params, LazyResult pending) {
        this.session = session;
        this.sessionId = sessionId;
        this.owner = owner;
        this.id = id;
        this.method = method;
        this.params = params;
        this.pending = pending;
    }
}

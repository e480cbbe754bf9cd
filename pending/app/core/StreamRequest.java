/*
 * Holds a mapper source, a retain flag and a callback set fixed at construction; pendingKey starts
 * null and is volatile, so updates are seen across threads.
 */
package app.core;

public final class StreamRequest {
    public final ImmutableSet callback;
    public final ElementMapper source;
    public final boolean retain;
    public volatile String pendingKey = null;

    public StreamRequest(ElementMapper source, boolean retain, ImmutableSet callback) {
        this.source = source;
        this.retain = retain;
        this.callback = callback;
    }
}

/*
 * Forwards to the wrapped chunk source, but reports its length as the controller's duration field,
 * read afresh on each call rather than stored.
 */
package app.core;

public final class LiveDurationSource extends ForwardingSource3 {

    public final Controller controller;

    public LiveDurationSource(Controller controller, ChunkSource2 chunkSource2) {
        super(chunkSource2);
        this.controller = controller;
    }

    @Override
    public final long getLength() {
        return this.controller.duration;
    }
}

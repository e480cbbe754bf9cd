package app.core;

/**
 * An item queued in a CaptureBuffer: the stream position it belongs at, the bytes it counts
 * against the buffer and the item itself.
 */
public final class QueuedItem {
    public final long position;
    public final long length;
    public final Object payload;

    public QueuedItem(long position, long length, Object payload) {
        this.position = position;
        this.length = length;
        this.payload = payload;
    }
}

package app.core;

/**
 * An item a capture queues between its bytes for the writer (CaptureBuffer.putBlocking).
 */
public interface PayloadSupplier {
}

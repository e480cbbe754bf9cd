package app.core;

import java.io.IOException;

/**
 * The writer side of a CaptureBuffer: takes the drained bytes and the items queued between them,
 * then how the buffer ended.
 */
public interface StreamSink {
    void write(int length, byte[] bytes) throws IOException, ProviderException;

    void onEvent(Object item) throws IOException;

    void onEnd(EndReason ending);
}

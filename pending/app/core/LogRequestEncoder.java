/*
 * Encodes a log request by casting it to BatchedLogRequest and passing its logRequests to the
 * ChunkSource's openWithKey under the logRequest descriptor; INSTANCE is shared.
 */
package app.core;

import java.io.IOException;

public final class LogRequestEncoder implements CacheMarker {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        BatchedLogRequest batchedLogRequest = (BatchedLogRequest) ((LogRequest) obj);
        ((ChunkSource) obj2).openWithKey(LOG_REQUEST_DESCRIPTOR, batchedLogRequest.logRequests);
    }
}

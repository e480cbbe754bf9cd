/*
 * Callbacks for a start event and for a ByteBuffer2 result.
 */
package app.core;

public interface Listener2 {
    void onResult(ByteBuffer2 byteBuffer2);

    void onStarted(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator2);
}

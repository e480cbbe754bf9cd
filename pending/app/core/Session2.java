/*
 * Session contract: start, send numbered buffers, and subscribe a timestamp adjuster, extractor
 * sink and track id generator.
 */
package app.core;

public interface Session2 {
    void start();
    void send(int i, ByteBuffer2 byteBuffer2) throws ContainerParseException;
    void subscribe(StreamTimestampAdjuster timestampAdjuster, ExtractorSink extractorSink, TrackIdGenerator idGenerator2);
}

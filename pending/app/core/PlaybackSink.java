package app.core;

import android.os.Bundle;

/**
 * Queues input buffers and manages the sink's lifecycle.
 */
public interface PlaybackSink {

    /**
     * Configure the sink.
     *
     * @param params the parameters to apply.
     */
    void configure(Bundle params);

    /**
     * Start the sink.
     */
    void start();

    void stop();

    void flush();

    void shutdown();

    void queueClearBuffer(int streamType, int subSequence, long presentationTimeUs, int len);

    /**
     * Counterpart of queueClearBuffer for a buffer described by CryptoInfo. Times are in
     * microseconds.
     */
    void queueInputBuffer2(int streamType, CryptoInfo info, long presentationTimeUs, int samplingInfo);
}

package app.core;

/**
 * The timeshift buffer opened for one stream (ChannelPlaybackController.bufferProvider): the capture
 * into a storage place that the local buffer plays from. Closing it ends the capture and lets the
 * storage go; a buffer opened for an attempt that was given up is closed at once.
 */
public interface StreamBuffer {
    void close();
}

/*
 * Callback interface for buffer events and start and stop notifications.
 */
package app.core;

public interface PlaylistListener {
    void onEvent(BufferEvent bufferEvent);

    void onStart2();

    void onStop();
}

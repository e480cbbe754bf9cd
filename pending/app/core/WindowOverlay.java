package app.core;

/**
 * The timeshift window over a live channel: the buffered span (window), and whether it is the
 * live pipe's (active: true in LIVE_PIPE mode, false for LOCAL_BUFFER outside local mode).
 */
public final class WindowOverlay implements BufferOverlay {
    public final LiveBufferWindow window;
    public final boolean active;

    public WindowOverlay(LiveBufferWindow window, boolean active) {
        this.window = window;
        this.active = active;
    }
}

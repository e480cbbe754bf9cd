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

    /** Equal when window and flag are, so an unchanged window is not pushed to the screen again. */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowOverlay)) {
            return false;
        }
        WindowOverlay that = (WindowOverlay) other;
        return active == that.active && window.equals(that.window);
    }

    @Override
    public final int hashCode() {
        return window.hashCode() * 31 + (active ? 1231 : 1237);
    }
}

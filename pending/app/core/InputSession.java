package app.core;

/** Media3 effect input switcher's per-input record (a library copy; stays in pending/ with InputTextureRouter). */
public final class InputSession {
    public final VideoRenderer3 timeSource;
    public Descriptor pipeline = null;
    public FlagState listener = null;
    public boolean closed = false;

    public InputSession(VideoRenderer3 timeSource) {
        this.timeSource = timeSource;
    }
}

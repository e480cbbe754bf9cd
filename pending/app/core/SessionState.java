package app.core;

public final class SessionState {
    public final VideoRenderer3 timeSource;
    public Descriptor pipeline = null;
    public FlagState listener = null;
    public boolean closed = false;

    public SessionState(VideoRenderer3 timeSource) {
        this.timeSource = timeSource;
    }
}

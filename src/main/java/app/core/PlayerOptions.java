package app.core;

/**
 * StreamSessionManager's zap state: the number of the current zap, whether it holds the streams it
 * leaves open, and whether a link is being asked for (sessions are then held rather than closed).
 */
public final class PlayerOptions {
    public int zap;
    public boolean holding;
    public boolean linkRequested;
}

package app.core;

/**
 * Event: a source's channels were loaded again (loaded true) or the load was given up (false).
 */
public final class SourceFlag implements EventMarker {
    public final String sourceId;
    public final boolean loaded;

    public SourceFlag(String sourceId, boolean loaded) {
        this.sourceId = sourceId;
        this.loaded = loaded;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SourceFlag && ((SourceFlag) other).sourceId.equals(sourceId) && ((SourceFlag) other).loaded == loaded;
    }

    @Override
    public final int hashCode() {
        return sourceId.hashCode() * 31 + (loaded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SourceFlag(sourceId=" + sourceId + ", loaded=" + loaded + ")";
    }
}

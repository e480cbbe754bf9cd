package app.core;

/** Tells what plays now, for the usage events: "live", "archive", "film" or "recording"; null when nothing does. */
public interface PlaybackTypeProvider {
    String currentType();
}

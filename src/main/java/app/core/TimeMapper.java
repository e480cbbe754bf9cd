package app.core;

/** Maps a timestamp in milliseconds to another time base. */
public interface TimeMapper {
    long map(long millis);
}

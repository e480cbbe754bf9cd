package app.core;

/** A film in the viewer's habits. */
public final class FilmHabit {
    public final int minutes;
    public final long lastSeen;
    public final String title;

    public FilmHabit(int minutes, long lastSeen, String title) {
        this.minutes = minutes;
        this.lastSeen = lastSeen;
        this.title = title;
    }
}

package app.core;

/** A loaded value (a catalogue page, a group map) and where it came from. */
public final class LoadResult {
    public final Object value;
    public final FetchSource origin;

    public LoadResult(Object value, FetchSource origin) {
        this.value = value;
        this.origin = origin;
    }

    @Override
    public String toString() {
        return "LoadResult(value=" + value + ", origin=" + origin + ")";
    }
}

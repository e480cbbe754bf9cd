package app.core;

/**
 * A key given twice to ImmutableKeyValueMap.create, with the value it had first and the one given
 * again.
 */
public final class DuplicateEntry {
    public final Object key;
    public final Object value;
    public final Object previous;

    public DuplicateEntry(Object key, Object value, Object previous) {
        this.key = key;
        this.value = value;
        this.previous = previous;
    }

    public final IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + previous + " and " + key + "=" + value);
    }
}

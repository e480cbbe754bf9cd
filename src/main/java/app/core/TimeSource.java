package app.core;

public interface TimeSource {

    long get();

    // The constant zero supplier that media3 keeps here (DEFAULT_TIME), which no app code reads,
    // is kept in TimeSourceCopy.
}

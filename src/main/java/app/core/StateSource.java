package app.core;

/** A value read when needed (the event log's accessibility state for its snapshots). */
public interface StateSource {
    Object get();
}

package app.core;

/**
 * Joins DecoderSession and Callback4 into one type with no members of its own.
 */
public interface CombinedSource extends DecoderSession, Callback4 {}

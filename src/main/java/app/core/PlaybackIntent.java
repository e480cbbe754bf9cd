package app.core;

/**
 * A command that starts something playing. Each one counts as a new start, so an answer to an
 * older start's question (the one-stream sheet) is dropped.
 */
public interface PlaybackIntent extends Marker6 {
}

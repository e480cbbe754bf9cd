package app.core;

/**
 * What the external player chooser lists applications for: any video stream (GenericSource) or
 * one trailer's address (Trailer2).
 */
public interface PlaybackSource {
}

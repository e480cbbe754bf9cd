package app.core;

/**
 * What a recording does when its provider refuses the stream and no retry is left: give up with
 * the error (ErrorMarker) or ask the viewer whether to yield its own stream (AskViewer).
 */
public interface ConflictResolution {
}

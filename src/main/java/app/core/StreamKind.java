package app.core;

/**
 * What a stream session is opened for, as StreamSessionManager counts them against an account's
 * stream limit: the viewer's own playback, a recording, a multiview window, an external player or a
 * download.
 */
public enum StreamKind {
    VIEWER,
    RECORDING,
    MULTIVIEW,
    EXTERNAL,
    DOWNLOAD
}

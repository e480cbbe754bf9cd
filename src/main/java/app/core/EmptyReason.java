package app.core;

/**
 * Why the film library shows no films: no folders yet, folders without video files, or folders
 * that cannot be reached.
 */
public enum EmptyReason {
    NOT_ACCESSIBLE,
    NO_VIDEO_FILES,
    NO_FOLDERS
}

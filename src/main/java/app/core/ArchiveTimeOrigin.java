package app.core;

/**
 * Where the time into an archive window is counted from: the window's own start
 * (WindowStartOrigin) or the moment the stream was opened (OpenedAt).
 */
public interface ArchiveTimeOrigin {
}

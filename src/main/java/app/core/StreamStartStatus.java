package app.core;

/**
 * What a stream's account allows before a start (PlaybackCoordinator.findOverriddenChannels):
 * ProceedAction, DownloadingStatus (a download holds it) or WarnState (recordings hold it).
 */
public interface StreamStartStatus {
}

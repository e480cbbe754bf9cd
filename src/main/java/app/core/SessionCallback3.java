/*
 * Receives start, stop, error, progress and result notifications, each with an int and a
 * PlaybackPosition.
 */
package app.core;

public interface SessionCallback3 {
    void onStarted(int i, PlaybackPosition playbackPosition);

    void onError(int i, PlaybackPosition playbackPosition, Exception exc);

    void onStopped(int i, PlaybackPosition playbackPosition);

    void onProgress(int i, PlaybackPosition playbackPosition, int i2);

    void onResult(int i, PlaybackPosition playbackPosition, DummyDrmSupport dummyDrmSupport);
}

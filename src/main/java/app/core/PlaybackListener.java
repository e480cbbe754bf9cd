/*
 * Callback interface for seek, video size, position, volume and track updates.
 */
package app.core;

public interface PlaybackListener {
    void onSeek(long j, boolean z);

    void onSize(int i, int i2);

    void onPosition(long j);

    void onVolume(float f);

    void onTrack(TimedException timedException);
}

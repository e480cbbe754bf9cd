/*
 * Mutable audio route state for one source. One constructor copies every field of another
 * instance. The other starts with the default format and position 0, with index and bufferSize at
 * -1 and the booleans false.
 */
package app.core;

import android.media.AudioDeviceInfo;

import app.core.ZC;

public final class AudioRouteState {
    public final ZC audioSource;
    public AudioConfig format;
    public AudioDeviceInfo deviceInfo;
    public boolean muted;
    public int position;
    public int index;
    public boolean ready;
    public int bufferSize;

    /**
     * A copy shares the same audioSource, format and deviceInfo objects, since only references are
     * assigned.
     */
    public AudioRouteState(AudioRouteState other) {
        audioSource = other.audioSource;
        format = other.format;
        deviceInfo = other.deviceInfo;
        muted = other.muted;
        position = other.position;
        index = other.index;
        ready = other.ready;
        bufferSize = other.bufferSize;
    }

    public AudioRouteState(ZC audioSource) {
        this.audioSource = audioSource;
        format = AudioConfig.DEFAULT;
        position = 0;
        index = -1;
        bufferSize = -1;
    }
}

/*
 * Keeps an AudioOutputRouter's track selection in step with the system's audio devices. Each add
 * or remove callback re-resolves the selection from the router's context, config and stored
 * device, then hands the result to setTrackSelection. On removal, the stored device is dropped
 * first if it is among the removed ones.
 */
package app.core;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceListener extends AudioDeviceCallback {

    public final AudioOutputRouter target;

    public AudioDeviceListener(AudioOutputRouter router) {
        this.target = router;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioOutputRouter router = this.target;
        router.setTrackSelection(AudioDeviceEvent.resolve(router.context, (AudioConfig) router.audioDevice, (AudioDeviceInfo) router.audioDeviceInfo));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioOutputRouter router = this.target;
        if (IoUtils.contains(removedDevices, (AudioDeviceInfo) router.audioDeviceInfo)) {
            // Clearing the stored device before resolving means the selection is recomputed
            // without a device that no longer exists.
            router.audioDeviceInfo = null;
        }
        router.setTrackSelection(AudioDeviceEvent.resolve(router.context, (AudioConfig) router.audioDevice, (AudioDeviceInfo) router.audioDeviceInfo));
    }
}

/*
 * Bridges a ContentObserver callback to AudioOutputRouter. Each change notification, whatever
 * selfChange says, rebuilds an AudioDeviceEvent from the router's own context, audioDevice and
 * audioDeviceInfo and passes it to setTrackSelection.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Handler;

public final class AudioDeviceObserver extends ContentObserver {
    public final AudioOutputRouter callback;
    public final ContentResolver resolver;
    public final Uri uri;

    public AudioDeviceObserver(AudioOutputRouter callback, Handler handler, ContentResolver resolver, Uri uri) {
        super(handler);
        this.callback = callback;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        AudioOutputRouter router = this.callback;
        Context context = router.context;
        // The casts assume the router holds an AudioConfig and an AudioDeviceInfo; any other type
        // fails with ClassCastException.
        AudioConfig device = (AudioConfig) router.audioDevice;
        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) router.audioDeviceInfo;
        router.setTrackSelection(AudioDeviceEvent.fromDevice(context, device, deviceInfo));
    }
}

/*
 * Keeps the application context, a handler, a device listener and a broadcast callback for audio
 * output routing. On devices whose manufacturer string is "Amazon" or "Xiaomi" it also builds a
 * content observer for the global "external_surround_sound_enabled" setting. setTrackSelection
 * passes a new device event to the AudioOutput that is the target of the playback controller
 * dispatcher, but only while the enabled flag is set.
 */
package app.core;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;

import java.util.concurrent.Executor;

public final class AudioOutputRouter {

    public final Context context;
    public Object audioDevice;
    public Object audioDeviceInfo;
    public final Object playbackController;
    public final Object handler;
    public final Object listener;
    public final Object surroundObserver;
    public final Object callback;
    public Object trackSelectors;
    public boolean enabled;

    public AudioOutputRouter(Context context, TaggedDispatcher playbackController, AudioConfig audioDevice, AudioDeviceInfo audioDeviceInfo) {
        // Keeps the application context, whose lifetime outlasts any activity passed in.
        this.context = context.getApplicationContext();
        this.playbackController = playbackController;
        this.audioDevice = audioDevice;
        this.audioDeviceInfo = audioDeviceInfo;
        String tag = MediaUtil.TAG;
        Looper looper = Looper.myLooper();
        // A Handler needs a looper, so a thread without one falls back to the main looper.
        this.handler = new Handler(looper == null ? Looper.getMainLooper() : looper, null);
        this.listener = new AudioDeviceListener(this);
        this.callback = new AppBroadcastReceiver(1, this);
        AudioDeviceEvent event = AudioDeviceEvent.DEFAULT;
        String manufacturer = Build.MANUFACTURER;
        Uri uri = null;
        // On any other manufacturer uri stays null, so surroundObserver is null there.
        if (manufacturer.equals("Amazon") || manufacturer.equals("Xiaomi")) {
            uri = Settings.Global.getUriFor("external_surround_sound_enabled");
        }
        this.surroundObserver = uri != null ? new AudioDeviceObserver(this, (Handler) this.handler, this.context.getContentResolver(), uri) : null;
    }

    public void setTrackSelection(AudioDeviceEvent audioDevice) {
        // Events are ignored while disabled, and an event equal to the last stored one in
        // trackSelectors is dropped as a duplicate.
        if (this.enabled && !audioDevice.equals(this.trackSelectors)) {
            this.trackSelectors = audioDevice;
            AudioOutput output = (AudioOutput) ((TaggedDispatcher) this.playbackController).target;
            output.checkThread();
            AudioDeviceEvent event = output.currentSelection;
            // The output changes only when it already has a current selection that differs from
            // the event. While currentSelection is null, the event is stored in trackSelectors but
            // not passed on. The renderer message goes out only when a renderer queue exists.
            if (event != null && !audioDevice.equals(event)) {
                output.currentSelection = audioDevice;
                ListenerQueue queue = output.renderer;
                if (queue != null) {
                    queue.send(-1, new Action3(24));
                }
            }
        }
    }
}

package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * Media3's DefaultAudioSink routing-change monitor (OnRoutingChangedApi24: follows the device an
 * AudioTrack is routed to) as the app carried it, moved here unchanged. Nothing in the app constructs it;
 * the app uses the real Media3, so this copy stays in pending/ and is not built.
 */
final class AudioRoutingMonitorCopy {
    /** AudioRoutingMonitor as it stood. */
public final class AudioRoutingMonitor {
    public final AudioTrack track;
    public final Downloader owner;
    public final Handler handler;
    public AudioRoutingListener routingListener;

    public AudioRoutingMonitor(AudioTrack audioTrack, Downloader audioPlayer) {
        this.track = audioTrack;
        this.owner = audioPlayer;
        this.handler = MediaUtil.createHandler(null);
        AudioRoutingListener audioRoutingListener = new AudioRoutingListener(this);
        // Routing callbacks arrive on this handler's thread, not on the thread that created the
        // monitor.
        audioTrack.addOnRoutingChangedListener(audioRoutingListener, this.handler);
        this.routingListener = audioRoutingListener;
    }

    public static void handleRoutingChanged(AudioRoutingMonitor monitor, AudioRouting audioRouting) {
        AudioDeviceInfo currentDevice = audioRouting.getRoutedDevice();
        // getRoutedDevice returns null while nothing is routed; such changes are dropped.
        if (currentDevice != null) {
            monitor.handler.post(new DispatchRunnable4(9, monitor, currentDevice));
        }
    }

    /** handleRoutingChanged, under the name the routing listener's runnable uses. */
    public static void onRoutingChanged(AudioRoutingMonitor monitor, AudioRouting audioRouting) {
        handleRoutingChanged(monitor, audioRouting);
    }

    public static void release(AudioRoutingMonitor audioRoutingMonitor) {
        AudioTrack audioTrack = audioRoutingMonitor.track;
        AudioRoutingListener audioRoutingListener = audioRoutingMonitor.routingListener;
        // Throws NullPointerException on a second release, because the field is nulled below.
        audioRoutingListener.getClass();
        audioTrack.removeOnRoutingChangedListener(audioRoutingListener);
        audioRoutingMonitor.routingListener = null;
    }
}
}

package app.core;

import android.media.AudioRouting;

import androidx.media3.common.util.BackgroundExecutor;

/**
 * Media3's DefaultAudioSink routing listener (hands an AudioTrack's routing change to
 * AudioRoutingMonitorCopy on a background executor) as the app carried it, moved here unchanged. Only
 * that monitor, which nothing in the app constructs, creates it; the app uses the real Media3, so this
 * copy stays in pending/ and is not built.
 */
final class AudioRoutingListenerCopy {
    /** AudioRoutingListener as it stood. */
public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingMonitor owner;

    public AudioRoutingListener(AudioRoutingMonitor owner) {
        this.owner = owner;
    }

    /**
     * Changes arriving after the owner's routingListener is cleared are dropped. Others are handed
     * to the shared executor instead of running on the callback thread.
     */
    @Override
    public final void onRoutingChanged(AudioRouting routing) {
        AudioRoutingMonitor owner = this.owner;
        if (owner.routingListener == null) {
            return;
        }
        BackgroundExecutor.get().execute(new DispatchRunnable(8, owner, routing));
    }
}
}

package app.core;

import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * media3's wake lock jobs (WakeLockManager: the release thread started from the posted job, and
 * the release under the holder's lock) that stood as DispatchRunnable kinds 6 and 7, and its audio
 * routing hand-over (kind 8, DefaultAudioSink's routing listener: AudioRoutingListenerCopy), moved here
 * unchanged. The app's player uses the real media3 library.
 */
final class DispatchRunnableCopy {
    final Object target;
    final Object argument;

    DispatchRunnableCopy(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    final void run(int type) {
        switch (type) {
            case 8:
                // An audio track's routing change, handed over from AudioRoutingListener's callback
                // thread: the monitor reads the device the track is routed to now.
                AudioRoutingMonitor.onRoutingChanged((AudioRoutingMonitor) this.target, (android.media.AudioRouting) this.argument);
                return;
            case 6: {
                WakeLockHandle handle = (WakeLockHandle) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                PowerManagerHolder powerManagerHolder = (PowerManagerHolder) handle.holder;
                // A release thread is started only when the flag is still set when this job runs.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchRunnable(7, powerManagerHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            default: {
                PowerManagerHolder powerManagerHolder = (PowerManagerHolder) this.target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                synchronized (powerManagerHolder) {
                    // Checked again under the holder's lock, because the flag can change between
                    // posting and running.
                    if (atomicBoolean.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) powerManagerHolder.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
      // (end of moved kinds)
        }
    }
}

package app.core;

import android.os.PowerManager;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * One Runnable for several posted jobs. type selects the job and fixes the runtime types target
 * and argument are cast to.
 */
public final class DispatchRunnable implements Runnable {
    public final Object argument;
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /** Kind 16 trims the images an image loader keeps on disk (target is the cache's AppContextHolder2). */
    public DispatchRunnable(int type, Object target) {
        this(type, target, null);
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 16: {
                AppContextHolder2 cache = (AppContextHolder2) this.target;
                try {
                    MediaCacheUtil.trimCache(cache.getCacheDirectory());
                } finally {
                    cache.trimScheduled.set(false);
                }
                return;
            }
            case 8:
                // An audio track's routing change, handed over from AudioRoutingListener's callback
                // thread: the monitor reads the device the track is routed to now.
                AudioRoutingMonitor.onRoutingChanged((AudioRoutingMonitor) this.target, (android.media.AudioRouting) this.argument);
                return;
            // media3's wake lock kinds 6 and 7 are kept in DispatchRunnableCopy.
        }
    }
}

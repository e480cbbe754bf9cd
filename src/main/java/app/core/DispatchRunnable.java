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
            // media3's audio routing kind 8 (AudioRoutingListener's hand-over) is kept in DispatchRunnableCopy.
            // media3's wake lock kinds 6 and 7 are kept in DispatchRunnableCopy.
        }
    }
}

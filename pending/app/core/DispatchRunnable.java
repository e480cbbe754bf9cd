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
        }
    }
}

package app.core;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Media3's NetworkTypeObserver as the app carried it (one shared instance that learns the network
 * type on a background executor and tells its weakly held listeners), moved here unchanged. Nothing in the
 * app calls getInstance or registers a listener (WeakListenerHolder is never constructed); the app uses the
 * real Media3, so this copy stays in pending/ and is not built.
 */
final class StateBroadcasterCopy {
    /** StateBroadcaster as it stood. */
/**
 * A single shared instance is created on the first getInstance call; only that call's context is
 * ever used.
 */
public static final class StateBroadcaster {
    public static StateBroadcaster instance;
    public boolean initialized;
    public final Executor executor = androidx.media3.common.util.BackgroundExecutor.get();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public int version = 0;

    public StateBroadcaster(Context context) {
        // Initialization is handed to the executor, so the constructor returns before it runs.
        this.executor.execute(new TaskRunnable(7, this, context));
    }

    public static synchronized StateBroadcaster getInstance(Context context) {
        StateBroadcaster stateBroadcaster;
        synchronized (StateBroadcaster.class) {
            if (instance == null) {
                instance = new StateBroadcaster(context);
            }
            stateBroadcaster = instance;
        }
        return stateBroadcaster;
    }

    public final int getVersion() {
        int i;
        synchronized (this.lock) {
            i = this.version;
        }
        return i;
    }

    public final void updateVersion(int newVersion) {
        CopyOnWriteArrayList listenerList = this.listeners;
        // Drop holders whose listener has been garbage collected
        for (Object item : listenerList) {
            WeakListenerHolder holder = (WeakListenerHolder) item;
            if (holder.target.get() == null) {
                // Removing during the loop is allowed on a CopyOnWriteArrayList, because iteration
                // walks a snapshot.
                listenerList.remove(holder);
            }
        }
        Iterator iterator;
        synchronized (this.lock) {
            // The first call always notifies, even for version 0. Later calls with an unchanged
            // version do nothing.
            if (this.initialized && this.version == newVersion) {
                return;
            }
            this.initialized = true;
            this.version = newVersion;
            // The iterator is a snapshot taken under the lock, so listeners added afterwards miss
            // this change. Each holder is notified on its own executor.
            iterator = this.listeners.iterator();
        }
        while (iterator.hasNext()) {
            WeakListenerHolder holder = (WeakListenerHolder) iterator.next();
            holder.executor.execute(new DelayedTask2(9, holder));
        }
    }
}
}

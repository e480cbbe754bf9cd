/*
 * Base for media sources whose single preparation is shared by many callers. prepareSource
 * registers a caller; the first call records the calling thread's looper and starts
 * prepareSourceInternal, and later calls get the current timeline at once. Subclasses publish
 * timelines through refreshSourceInfo, which stores each one and forwards it to every registered
 * caller. releaseSource drops a caller and, once none remain, resets state and calls
 * releaseSourceInternal. A second, narrower set of enabled listeners drives the first-added and
 * last-removed hooks.
 */
package app.core;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import com.google.common.base.Preconditions;

public abstract class BaseMediaSource {
    public Timeline timeline;
    /**
     * Enabled subset of the callers; the hooks fire only when this set changes between empty and
     * non-empty.
     */
    public final HashSet enabledListeners = new HashSet(1);
    public final EventDispatcher eventDispatcher = new EventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmEventListener drmEventDispatcher = new DrmEventListener(new CopyOnWriteArrayList(), 0, null);
    /**
     * Callers that prepared and have not released; when it empties, the whole source is torn down.
     */
    public final ArrayList sourceListeners = new ArrayList(1);
    public Looper looper;
    public Allocator sourceInfo;

    public abstract MediaPeriod createPeriod(PlaybackPosition position, MultiTask id, long positionUs);

    public abstract TrackFormat getMediaItem();

    public abstract void prepareSourceInternal(Loader2 loader);

    public abstract void releasePeriod(MediaPeriod mediaPeriod);

    public abstract void releaseSourceInternal();

    public abstract void disposeSource();

    public boolean canHandle(TrackFormat format) {
        return false;
    }

    public final EventDispatcher createEventDispatcher(PlaybackPosition position) {
        return new EventDispatcher((CopyOnWriteArrayList) this.eventDispatcher.listeners, 0, position);
    }

    public final void disableListener(SourceListener listener) {
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(listener);
        // Fires only on a non-empty to empty step, so removing an absent listener, or removing
        // from an empty set, triggers nothing.
        if (!isEmpty && hashSet.isEmpty()) {
            onLastListenerRemoved();
        }
    }

    public void onLastListenerRemoved() {
    }

    public final void enableListener(SourceListener listener) {
        // Throws NullPointerException while looper is null, so a listener can be enabled only
        // after prepareSource.
        this.looper.getClass();
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(listener);
        if (isEmpty) {
            onFirstListenerAdded();
        }
    }

    public void onFirstListenerAdded() {
    }

    public void onMediaItemChanged(TrackFormat format) {
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public boolean isSingleWindow() {
        return true;
    }

    public final void prepareSource(SourceListener listener, Loader2 loader, Allocator allocator) {
        boolean sameThread = true;
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        if (!(looper == null || looper == myLooper)) {
            sameThread = false;
        }
        // Example: prepared on thread A, then called from thread B, this throws
        // IllegalArgumentException; the very first call always passes.
        Preconditions.checkArgument(sameThread);
        this.sourceInfo = allocator;
        Timeline timeline = this.timeline;
        ArrayList list = this.sourceListeners;
        list.add(listener);
        // The first caller goes straight into the enabled set, so onFirstListenerAdded is not
        // fired for it.
        if (looper == null) {
            this.looper = myLooper;
            this.enabledListeners.add(listener);
            prepareSourceInternal(loader);
        } else if (timeline != null) {
            enableListener(listener);
            listener.onSourceInfoChanged(this, timeline);
        }
    }

    public final void refreshSourceInfo(Timeline timeline) {
        this.timeline = timeline;
        ArrayList list = this.sourceListeners;
        // Size is read once, so listeners added during a callback are not notified in this pass.
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object listener = list.get(i);
            i++;
            ((SourceListener) listener).onSourceInfoChanged(this, timeline);
        }
    }

    public final void releaseSource(SourceListener listener) {
        ArrayList list = this.sourceListeners;
        list.remove(listener);
        // Clearing looper and timeline lets a later prepareSource start a fresh preparation.
        if (list.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.sourceInfo = null;
            this.enabledListeners.clear();
            releaseSourceInternal();
            return;
        }
        disableListener(listener);
    }

    public final void removeDrmEventListener(SessionCallback3 callback) {
        CopyOnWriteArrayList listeners = this.drmEventDispatcher.listeners;
        // The CopyOnWriteArrayList iterator is a snapshot, so removing inside the loop is allowed;
        // every entry whose callback is the same object is removed.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            DrmEntry entry = (DrmEntry) it.next();
            if (entry.callback == callback) {
                listeners.remove(entry);
            }
        }
    }

    public final void removeEventListener(EventListener2 listener) {
        CopyOnWriteArrayList list = (CopyOnWriteArrayList) this.eventDispatcher.listeners;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HandlerHolder holder = (HandlerHolder) it.next();
            if (holder.value == listener) {
                list.remove(holder);
            }
        }
    }
}

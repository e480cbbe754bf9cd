/*
 * Holds a WrappedMediaSource built from the given source and flag, along with an item list, a
 * counter, an enabled flag and a private lock object that callers get through getLock.
 */
package app.core;

import java.util.ArrayList;

import app.core.Hz0;
import app.core.vb;

public final class SessionHolder implements Handle2 {

    public final WrappedMediaSource core;
    public int count;
    public boolean enabled;
    public final ArrayList items;
    public final Object lock;

    public SessionHolder(vb source, boolean z) {
        this.core = new WrappedMediaSource(source, z);
        this.items = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public final Object getLock() {
        return this.lock;
    }

    @Override
    public final Hz0 getTrack() {
        // Returns the wrapped source's timeline field on each call, so it tracks changes to that
        // field.
        return this.core.timeline;
    }
}

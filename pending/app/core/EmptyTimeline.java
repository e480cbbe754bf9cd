/*
 * Timeline with no entries: both counts are zero, uid lookup returns -1, and each indexed accessor
 * throws IndexOutOfBoundsException, since no index is valid.
 */
package app.core;

import app.core.Ez0;
import app.core.Hz0;

public final class EmptyTimeline extends Hz0 {
    @Override
    public final Object l(int position) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int o() {
        return 0;
    }

    @Override
    public final Ez0 f(int periodIndex, Ez0 period, boolean setIdentifiers) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int b(Object uid) {
        // Returns -1 as the not-found result, because no uid can match.
        return -1;
    }

    @Override
    public final int h() {
        return 0;
    }

    @Override
    public final TimelineState m(int windowIndex, TimelineState windowInfoHolder, long defaultPositionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }
}

/*
 * Holds a fixed width and height, five SparseArray maps created empty in the constructor, and a
 * current ByteMatrix source and Tuner that stay null until assigned.
 */
package app.core;

import android.util.SparseArray;

public final class SparseStore {
    public final int width;
    public final int height;
    public final SparseArray byChannel;
    public final SparseArray byService;
    public final SparseArray byEvent;
    public final SparseArray byGroup;
    public final SparseArray byTimer;
    public ByteMatrix currentSource;
    public Tuner currentTuner;

    public SparseStore(final int width, final int height) {
        this.width = width;
        this.height = height;

        byChannel = new SparseArray();
        byService = new SparseArray();
        byEvent = new SparseArray();
        byGroup = new SparseArray();
        byTimer = new SparseArray();
    }
}

package app.core;

import android.view.SurfaceView;

/**
 * Media3 UI's surface sync step, as it stood in DispatchTask9's kind 3: a copy of the library's
 * code that stays out of the build with the other Media3 copies.
 */
public final class SurfaceSyncTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;

    public SurfaceSyncTask(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
                BitmapFrameSink.applySyncTransaction((BitmapFrameSink) this.first, (SurfaceView) this.second, (DelayedTask2) this.third);
    }
}

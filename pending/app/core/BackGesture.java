/*
 * Copies the four values of a platform BackEvent, read through PlatformHelpers, into immutable
 * public fields so later code reads a fixed snapshot; toString labels that snapshot
 * BackEventCompat with all four values.
 */
package app.core;

import android.window.BackEvent;

public final class BackGesture {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackGesture(BackEvent backEvent) {
        this.touchX = PlatformHelpers.getTouchX(backEvent);
        this.touchY = PlatformHelpers.getTouchY(backEvent);
        this.progress = PlatformHelpers.getProgress(backEvent);
        this.swipeEdge = PlatformHelpers.getSwipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}

package app.core;

/**
 * One display mode the screen offers: its refresh rate, mode id and physical size in pixels.
 */
public final class DisplayModeInfo {
    public final float refreshRate;
    public final int modeId;
    public final int width;
    public final int height;

    public DisplayModeInfo(float refreshRate, int modeId, int width, int height) {
        this.refreshRate = refreshRate;
        this.modeId = modeId;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return "DisplayModeInfo(refreshRate=" + this.refreshRate + ", modeId=" + this.modeId + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
